/*
 * Typed view of the reply to a rule-selector change, holding its updated selector list.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

@JsonType
@Suppress("EnumEntryName")
interface SetRuleSelectorResult {
  fun selectorList(): SelectorListValue
}
