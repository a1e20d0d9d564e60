/*
 * Result that carries the full text of a style sheet.
 */
package org.jetbrains.wip.protocol.css

interface GetStyleSheetTextResult {
  fun text(): String
}
