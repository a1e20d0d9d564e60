/*
 * Describes a remote object: its type, plus an optional subtype, class name, description, id,
 * value and previews.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonField
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface RemoteObjectValue {
  enum class Type {
    OBJECT, FUNCTION, UNDEFINED, STRING, NUMBER, BOOLEAN, SYMBOL, NO_ENUM_CONST
  }

  enum class Subtype {
    ARRAY, NULL, NODE, REGEXP, DATE, MAP, SET, ITERATOR, GENERATOR, ERROR, NO_ENUM_CONST
  }

  fun type(): Type
  @Optional
  val subtype: Subtype?
  @Optional
  val className: String?
  fun className() = className
  /**
   * The value may be any JSON primitive, so it is typed Any?.
   */
  @JsonField(allowAnyPrimitiveValue = true)
  @Optional
  fun value(): Any?
  @Optional
  val description: String?
  fun description() = description
  @Optional
  val objectId: String?
  fun objectId() = objectId
  @Optional
  val preview: ObjectPreviewValue?
  @Optional
  val customPreview: CustomPreviewValue?
  @Optional
  val unserializableValue: UnserializableValue?
}
