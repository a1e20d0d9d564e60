package org.jetbrains.wip.protocol.css

interface CSSKeyframesRuleValue {
  fun animationName(): String

  fun keyframes(): List<CSSKeyframeRuleValue>
}
