/*
 * Read-only view of a CSS style: its text, its source range, the sheet that owns it, its
 * properties and its shorthand entries.
 */
package org.jetbrains.wip.protocol.css

interface CSSStyleValue {
  val cssText: String?
  val range: SourceRangeValue?
  val styleSheetId: String?
  fun cssProperties(): List<CSSPropertyValue>
  fun shorthandEntries(): List<ShorthandEntryValue>
}
