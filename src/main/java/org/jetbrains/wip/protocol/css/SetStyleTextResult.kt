package org.jetbrains.wip.protocol.css

/**
 * This is the reply to SetStyleText. style() is never null and holds the style after the edit.
 */
interface SetStyleTextResult {
  /** The resulting style after the text modification.   */
  fun style(): CSSStyleValue
}
