package org.jetbrains.v8.value

import gnu.trove.THashMap
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.debugger.values.ValueType.*
import java.util.EnumSet

private val PROTOCOL_TYPE_TO_ENUM by lazy {
  val map = THashMap<String, ValueType>()
  map.put("object", OBJECT)
  map.put(JsTypeNames.JSON_NUMBER_TYPE, NUMBER)
  map.put(JsTypeNames.JSON_STRING_TYPE, STRING)
  map.put("function", FUNCTION)
  map.put(JsTypeNames.JSON_BOOLEAN_TYPE, BOOLEAN)
  map.put(JsTypeNames.JSON_UNDEFINED_TYPE, UNDEFINED)
  map.put(JsTypeNames.JSON_NULL_TYPE, NULL)
  map.put("error", OBJECT)
  map.put("array", ValueType.ARRAY)
  map.put("date", OBJECT)
  map.put("regexp", OBJECT)
  map
}

internal val TYPES_WITH_ACCURATE_DISPLAY = EnumSet.of(NUMBER, ValueType.BOOLEAN, ValueType.NULL, ValueType.UNDEFINED)

/**
 * A null or unmapped type throws unless tolerateNullType is set. In that case it falls back to
 * OBJECT.
 */
internal fun calculateType(typeString: String?, className: String?, tolerateNullType: Boolean): ValueType {
  var type = fromJsonTypeAndClassName(typeString, className)
  if (type == null) {
    if (!tolerateNullType) {
      throw IllegalStateException("Bad value object")
    }
    type = OBJECT
  }
  return type
}

fun fromJsonTypeAndClassName(protocolType: String?, className: String?): ValueType? {
  if (protocolType == null) {
    return null
  }
  // The class name overrides the protocol type, so a value typed "object" with class "Array"
  // becomes ARRAY. Unmapped type strings yield null.
  return if (className == CLASSNAME_DATE) OBJECT else if (className == CLASSNAME_ARRAY) ValueType.ARRAY else PROTOCOL_TYPE_TO_ENUM[protocolType]
}

private val CLASSNAME_DATE = "Date"
private val CLASSNAME_ARRAY = "Array"
