/*
 * Result that lists rule usage entries for the coverage delta.
 */
package org.jetbrains.wip.protocol.css

interface TakeCoverageDeltaResult {
  fun coverage(): List<RuleUsageValue>
}
