/*
 * Style sheet header with its identity, origin, frame, source URLs, position, length and state
 * flags.
 */
package org.jetbrains.wip.protocol.css

interface CSSStyleSheetHeaderValue {
  val disabled: Boolean
  val hasSourceURL: Boolean
  val isInline: Boolean
  val length: Double
  val ownerNode: Int
  val sourceMapURL: String?
  val startColumn: Double
  val startLine: Double
  fun frameId(): String
  fun origin(): StyleSheetOrigin
  fun sourceURL(): String
  fun styleSheetId(): String
  fun title(): String
}
