/*
 * Styles inherited from one ancestor: its matched rules and an inline style that may be null.
 */
package org.jetbrains.wip.protocol.css

interface InheritedStyleEntryValue {
  val inlineStyle: CSSStyleValue?
  fun matchedCSSRules(): List<RuleMatchValue>
}
