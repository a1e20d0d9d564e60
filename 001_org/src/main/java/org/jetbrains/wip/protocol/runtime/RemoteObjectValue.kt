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
  /**
   * Only type is required. value accepts any primitive JSON value, so callers must check its
   * runtime class before casting.
   */
  @Optional
  fun subtype(): Subtype?
  @Optional
  fun className(): String?
  @JsonField(allowAnyPrimitiveValue = true)
  @Optional
  fun value(): Any?
  @Optional
  fun description(): String?
  @Optional
  fun objectId(): String?
  @Optional
  fun preview(): ObjectPreviewValue?
  @Optional
  fun customPreview(): CustomPreviewValue?
}
