/*
 * Usage of one rule span in a style sheet, with Double offsets and a used flag.
 */
package org.jetbrains.wip.protocol.css

interface RuleUsageValue {
  val endOffset: Double
  val startOffset: Double
  val used: Boolean
  fun styleSheetId(): String
}
