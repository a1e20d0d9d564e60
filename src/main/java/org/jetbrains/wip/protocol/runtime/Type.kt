/*
 * Remote value types, the same constants as ObjectPreviewValue.Type.
 */
package org.jetbrains.wip.protocol.runtime

enum class Type {
  OBJECT, FUNCTION, UNDEFINED, STRING, NUMBER, BOOLEAN, SYMBOL, NO_ENUM_CONST
}
