/*
 * Result whose list of background colors may be null.
 */
package org.jetbrains.wip.protocol.css

interface GetBackgroundColorsResult {
  val backgroundColors: List<String>?
}
