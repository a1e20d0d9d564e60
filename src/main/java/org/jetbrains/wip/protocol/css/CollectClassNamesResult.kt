/*
 * Result that returns the list of collected class names.
 */
package org.jetbrains.wip.protocol.css

interface CollectClassNamesResult {
  fun classNames(): List<String>
}
