/*
 * One search hit: its line text and a line number typed as Double.
 */
package org.jetbrains.wip.protocol.debugger

interface SearchMatchValue {
  val lineNumber: Double
  fun lineContent(): String
}
