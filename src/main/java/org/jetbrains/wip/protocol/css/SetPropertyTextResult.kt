package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

/**
 * Result of setting property text, carrying the rewritten style.
 */
@JsonType
@Suppress("EnumEntryName")
interface SetPropertyTextResult {
  //The resulting style after the property text modification.
  fun style(): CSSStyleValue
}
