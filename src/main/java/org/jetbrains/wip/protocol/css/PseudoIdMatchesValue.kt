package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

/**
 * CSS rule matches for one pseudo style, keyed by its numeric pseudo identifier.
 */
@JsonType
@Suppress("EnumEntryName")
interface PseudoIdMatchesValue {
  //Pseudo style identifier.
  fun pseudoId(): Int

  //Matches of CSS rules applicable to the pseudo style.
  fun matches(): List<RuleMatchValue?>
}
