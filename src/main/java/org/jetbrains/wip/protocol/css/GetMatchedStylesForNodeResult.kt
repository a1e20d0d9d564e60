package org.jetbrains.wip.protocol.css

/**
 * Every member is nullable, so any section may be missing from a reply. Check each one before use.
 */
interface GetMatchedStylesForNodeResult {
  /** Inline style for the specified DOM node.   */
  val inlineStyle: CSSStyleValue?

  /** Attribute-defined element style (e.g. resulting from "width=20 height=100%").   */
  val attributesStyle: CSSStyleValue?

  val matchedCSSRules: List<RuleMatchValue>?

  /** Pseudo style matches for this DOM node.   */
  val pseudoElements: List<PseudoElementMatchesValue>?

  val inherited: List<InheritedStyleEntryValue>?
  val cssKeyframesRules: List<CSSKeyframesRuleValue>?
}
