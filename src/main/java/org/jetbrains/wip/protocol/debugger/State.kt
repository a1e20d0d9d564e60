/*
 * Mode values NONE, UNCAUGHT and ALL, plus NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.debugger

enum class State {
  NONE, UNCAUGHT, ALL, NO_ENUM_CONST
}
