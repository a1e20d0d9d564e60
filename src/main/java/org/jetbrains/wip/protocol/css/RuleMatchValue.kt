package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Match data for a CSS rule.
@JsonType
@Suppress("EnumEntryName")
interface RuleMatchValue {
  //CSS rule in the match.
  fun rule(): CSSRuleValue

  //Matching selector indices in the rule's selectorList selectors (0-based).
  fun matchingSelectors(): IntArray
}
