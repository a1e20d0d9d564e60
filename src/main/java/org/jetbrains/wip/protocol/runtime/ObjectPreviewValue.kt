/*
 * Short preview of a remote object: its type, optional subtype and description, property and entry
 * previews, and an overflow flag.
 */
package org.jetbrains.wip.protocol.runtime

interface ObjectPreviewValue {
  val description: String?
  val entries: List<EntryPreviewValue>?
  val overflow: Boolean
  val subtype: ObjectPreviewValue.Subtype?
  fun properties(): List<PropertyPreviewValue>
  fun type(): ObjectPreviewValue.Type

  /**
   * Same constants as the package-level Type enum, yet a distinct nested type, so values of one do
   * not pass as the other.
   */
  enum class Type {
    OBJECT, FUNCTION, UNDEFINED, STRING, NUMBER, BOOLEAN, SYMBOL, NO_ENUM_CONST
  }

  enum class Subtype {
    ARRAY, NULL, NODE, REGEXP, DATE, MAP, SET, WEAKMAP, WEAKSET, ITERATOR, GENERATOR, ERROR, PROXY, PROMISE, TYPEDARRAY, NO_ENUM_CONST
  }
}
