/*
 * A script position given as a script id, a line and a column.
 */
package org.jetbrains.wip.protocol.debugger

interface LocationValue {
  val columnNumber: Int
  val lineNumber: Int
  fun scriptId(): String
}
