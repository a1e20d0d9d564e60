/*
 * Describes one property inside an object preview: its name and type, with optional value text,
 * nested preview and subtype.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface PropertyPreviewValue {
  /**
   * Unlike RemoteObjectValue.Type, this list adds ACCESSOR.
   */
  enum class Type {
    OBJECT, FUNCTION, UNDEFINED, STRING, NUMBER, BOOLEAN, SYMBOL, ACCESSOR, NO_ENUM_CONST
  }

  enum class Subtype {
    ARRAY, NULL, NODE, REGEXP, DATE, MAP, SET, ITERATOR, GENERATOR, ERROR, NO_ENUM_CONST
  }

  fun name(): String
  fun type(): Type
  @Optional
  val value: String?
  @Optional
  val valuePreview: ObjectPreviewValue?
  @Optional
  val subtype: Subtype?
}
