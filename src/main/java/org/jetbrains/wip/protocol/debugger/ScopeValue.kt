/*
 * One scope in a frame's chain: its kind, its object, and a name and start and end locations that
 * may each be null.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

interface ScopeValue {
  val name: String?
  val endLocation: LocationValue?
  val startLocation: LocationValue?
  fun `object`(): RemoteObjectValue
  /**
   * The type selects which Type constant applies, and NO_ENUM_CONST is one of them.
   */
  fun type(): ScopeValue.Type

  enum class Type {
    GLOBAL, LOCAL, WITH, CLOSURE, CATCH, BLOCK, SCRIPT, EVAL, MODULE, LIBRARY, CLASS, INSTANCE, NO_ENUM_CONST
  }
}
