/*
 * Result that lists rule usage entries gathered while tracking was on.
 */
package org.jetbrains.wip.protocol.css

interface StopRuleUsageTrackingResult {
  fun ruleUsage(): List<RuleUsageValue>
}
