/*
 * CSS rule with selectors, style, origin and optional media.
 */
package org.jetbrains.wip.protocol.css

interface CSSRuleValue {
  val media: List<CSSMediaValue>?
  val styleSheetId: String?
  fun origin(): StyleSheetOrigin
  fun selectorList(): SelectorListValue
  fun style(): CSSStyleValue
}
