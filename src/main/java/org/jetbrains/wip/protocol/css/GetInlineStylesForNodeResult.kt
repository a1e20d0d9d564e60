/*
 * Result with an attributes style and an inline style, either of which may be null.
 */
package org.jetbrains.wip.protocol.css

interface GetInlineStylesForNodeResult {
  val attributesStyle: CSSStyleValue?
  val inlineStyle: CSSStyleValue?
}
