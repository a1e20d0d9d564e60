/*
 * One keyframe rule: its key text, its style, its origin and an optional stylesheet id.
 */
package org.jetbrains.wip.protocol.css

interface CSSKeyframeRuleValue {
  fun keyText(): ValueValue

  fun style(): CSSStyleValue
  fun origin(): StyleSheetOrigin
  val styleSheetId: String?
}
