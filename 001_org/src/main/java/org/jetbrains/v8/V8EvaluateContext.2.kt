package org.jetbrains.v8

import com.google.gson.stream.JsonWriter
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.v8.value.JsTypeNames
import org.jetbrains.v8.value.V8PrimitiveValue

/**
 * Writes the fields of one context entry into a JSON object that the caller has already opened and
 * will close. Only null, undefined, boolean, number and string values are accepted; other types
 * throw.
 */
internal fun writeEvaluateContext(writer: JsonWriter, parameter: Any) {
  if (parameter is V8EvaluateContextValue) {
    parameter.writeEvaluateContext(writer)
    return
  }

  val value = parameter as Value

  val type: String
  when (value.type) {
    ValueType.NULL -> {
      writer.name("type").value(JsTypeNames.JSON_NULL_TYPE)
      return
    }
    ValueType.UNDEFINED -> {
      writer.name("type").value(JsTypeNames.JSON_UNDEFINED_TYPE)
      return
    }
    ValueType.BOOLEAN -> type = JsTypeNames.JSON_BOOLEAN_TYPE
    ValueType.NUMBER -> type = JsTypeNames.JSON_NUMBER_TYPE
    ValueType.STRING -> {
      if (parameter is V8PrimitiveValue) {
        // A string with a non-negative id is sent by handle alone, with no type or description. A
        // negative id falls through and sends the text itself.
        if (parameter.id >= 0) {
          writer.name("handle").value(parameter.id)
          return
        }
      }

      type = JsTypeNames.JSON_STRING_TYPE
    }
    else -> throw IllegalArgumentException("Unsupported type " + value.type)
  }

  writer.name("type").value(type)
  writer.name("stringDescription").value(value.valueString)
}

internal fun writeAdditionalContext(additionalContext: Map<String, Any>?, message: OutMessage, argName: String) {
  // A null or empty map writes nothing, not even the argument name.
  if (additionalContext == null || additionalContext.isEmpty()) {
    return
  }

  val writer = message.writer
  writer.name(argName)
  writer.beginArray()
  for (entry in additionalContext.entries) {
    writer.beginObject()
    writer.name("name").value(entry.key)
    writeEvaluateContext(writer, entry.value)
    writer.endObject()
  }
  writer.endArray()
}
