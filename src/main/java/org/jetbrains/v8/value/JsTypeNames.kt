/*
 * Holds the type name strings for primitive JSON values.
 */
package org.jetbrains.v8.value

object JsTypeNames {
  val JSON_NULL_TYPE = "null"
  val JSON_UNDEFINED_TYPE = "undefined"
  val JSON_BOOLEAN_TYPE = "boolean"
  val JSON_NUMBER_TYPE = "number"
  val JSON_STRING_TYPE = "string"
}
