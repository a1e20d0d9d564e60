/*
 * CSS property with its name, value, flags, and optional range and text.
 */
package org.jetbrains.wip.protocol.css

interface CSSPropertyValue {
  val disabled: Boolean
  val implicit: Boolean
  val important: Boolean
  val parsedOk: Boolean
  val range: SourceRangeValue?
  val text: String?
  fun name(): String
  fun value(): String
}
