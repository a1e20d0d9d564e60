/*
 * Reply type of GetCSSAnimationsForNode; the list of keyframes rules may be null.
 */
package org.jetbrains.wip.protocol.css

interface GetCSSAnimationsForNodeResult {
  val cssKeyframesRules: List<CSSKeyframesRuleValue>?
}
