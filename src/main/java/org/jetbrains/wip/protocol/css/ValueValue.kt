/*
 * Text value with a source range that may be null.
 */
package org.jetbrains.wip.protocol.css

interface ValueValue {
  val range: SourceRangeValue?
  fun text(): String
}
