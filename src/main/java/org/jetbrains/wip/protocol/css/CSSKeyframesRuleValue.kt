/*
 * A named keyframes rule, holding the list of its keyframe rules.
 */
package org.jetbrains.wip.protocol.css

interface CSSKeyframesRuleValue {
  fun animationName(): ValueValue

  fun keyframes(): List<CSSKeyframeRuleValue>
}
