package org.jetbrains.wip.protocol.runtime

enum class UnserializableValue {
  INFINITY, NAN, _INFINITY, _0, NO_ENUM_CONST
}
