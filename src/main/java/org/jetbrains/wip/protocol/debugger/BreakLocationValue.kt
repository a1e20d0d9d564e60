/*
 * A location where a break can occur; it holds a script id, a line and a column, and its kind may
 * be null.
 */
package org.jetbrains.wip.protocol.debugger

interface BreakLocationValue {
  val type: BreakLocationValue.Type?
  val lineNumber: Int
  val columnNumber: Int
  fun scriptId(): String

  enum class Type {
    DEBUGGER_STATEMENT, CALL, RETURN, NO_ENUM_CONST
  }
}
