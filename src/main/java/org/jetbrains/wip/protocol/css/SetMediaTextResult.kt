package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

/**
 * Result of setting media text, carrying the rewritten media rule.
 */
@JsonType
@Suppress("EnumEntryName")
interface SetMediaTextResult {
  //The resulting CSS media rule after modification.
  fun media(): CSSMediaValue
}
