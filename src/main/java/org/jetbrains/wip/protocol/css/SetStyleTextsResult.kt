/*
 * Result that lists the styles produced by setting style texts.
 */
package org.jetbrains.wip.protocol.css

interface SetStyleTextsResult {
  fun styles(): List<CSSStyleValue>
}
