/*
 * Result of setting sheet text, whose source map URL may be null.
 */
package org.jetbrains.wip.protocol.css

interface SetStyleSheetTextResult {
  val sourceMapURL: String?
}
