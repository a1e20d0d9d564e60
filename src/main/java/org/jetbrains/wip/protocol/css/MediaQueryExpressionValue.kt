/*
 * One media query expression, with value and computedLength as Double and a value range that may
 * be null.
 */
package org.jetbrains.wip.protocol.css

interface MediaQueryExpressionValue {
  val computedLength: Double
  val value: Double
  val valueRange: SourceRangeValue?
  fun feature(): String
  fun unit(): String
}
