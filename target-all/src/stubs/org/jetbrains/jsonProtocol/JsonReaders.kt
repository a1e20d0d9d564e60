// Replacement of the script-debugger library: reading protocol values with JsonReaderEx.
package org.jetbrains.jsonProtocol

import com.google.gson.stream.JsonToken
import org.jetbrains.io.JsonReaderEx

abstract class ObjectFactory<T> {
  abstract fun read(reader: JsonReaderEx): T
}

val STRING_OBJECT_FACTORY: ObjectFactory<String> = object : ObjectFactory<String>() {
  override fun read(reader: JsonReaderEx) = reader.nextString()
}

/** Reads an object whose values are read by valueFactory. */
fun <T> mapFactory(valueFactory: ObjectFactory<T>): ObjectFactory<Map<String, T>> = object : ObjectFactory<Map<String, T>>() {
  override fun read(reader: JsonReaderEx) = readMap(reader, valueFactory)
}

/** An array read element by element (a JSON null gives an empty list). */
fun <T> readObjectArray(reader: JsonReaderEx, factory: ObjectFactory<out T>): List<T> = readList(reader) { factory.read(it) }

fun nextList(reader: JsonReaderEx): List<String> = readList(reader) { it.nextString(true) }

fun readIntArray(reader: JsonReaderEx): IntArray = readList(reader) { it.nextInt() }.toIntArray()

fun readDoubleArray(reader: JsonReaderEx): DoubleArray = readList(reader) { it.nextDouble() }.toDoubleArray()

private inline fun <T> readList(reader: JsonReaderEx, read: (JsonReaderEx) -> T): List<T> {
  if (reader.peek() == JsonToken.NULL) {
    reader.nextNull()
    return emptyList()
  }
  reader.beginArray()
  val result = ArrayList<T>()
  while (reader.hasNext()) {
    result.add(read(reader))
  }
  reader.endArray()
  return result
}

/**
 * The constant named by the protocol value: "TextTrack", "text-track" and "textTrack" all name TEXT_TRACK.
 * An unknown value gives NO_ENUM_CONST if the enum has it.
 */
fun <T : Enum<T>> readEnum(reader: JsonReaderEx, enumClass: Class<T>): T {
  val value = reader.nextString(true)
  val name = value.replace('-', '_').replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").uppercase()
  val constants = enumClass.enumConstants
  return constants.firstOrNull { it.name == name } ?: constants.firstOrNull { it.toString() == value } ?: constants.firstOrNull { it.name == "NO_ENUM_CONST" }
         ?: throw IllegalArgumentException("No ${enumClass.simpleName} constant for \"$value\"")
}

/** An object as a map; without a factory the values are read as strings. */
fun <T> readMap(reader: JsonReaderEx, factory: ObjectFactory<T>?): Map<String, T> {
  if (reader.peek() == JsonToken.NULL) {
    reader.nextNull()
    return emptyMap()
  }
  reader.beginObject()
  val result = LinkedHashMap<String, T>()
  while (reader.hasNext()) {
    @Suppress("UNCHECKED_CAST")
    result.put(reader.nextName(), if (factory == null) reader.nextString(true) as T else factory.read(reader))
  }
  reader.endObject()
  return result
}

/** A string as String, a number as Double, true/false as Boolean, null as null; an object as a Map and an array as a List of these. */
fun readRawStringOrMap(reader: JsonReaderEx): Any? = when (reader.peek()) {
  JsonToken.STRING -> reader.nextString()
  JsonToken.NUMBER -> reader.nextDouble()
  JsonToken.BOOLEAN -> reader.nextBoolean()
  JsonToken.NULL -> reader.nextNull().let { null }
  JsonToken.BEGIN_ARRAY -> readList(reader) { readRawStringOrMap(it) }
  else -> {
    reader.beginObject()
    val map = LinkedHashMap<String, Any?>()
    while (reader.hasNext()) {
      map.put(reader.nextName(), readRawStringOrMap(reader))
    }
    reader.endObject()
    map
  }
}

/** The same functions for Java callers and qualified calls. */
object JsonReaders {
  @JvmStatic
  fun <T> readObjectArray(reader: JsonReaderEx, factory: ObjectFactory<out T>): List<T> = org.jetbrains.jsonProtocol.readObjectArray(reader, factory)

  @JvmStatic
  fun <T : Enum<T>> readEnum(reader: JsonReaderEx, enumClass: Class<T>): T = org.jetbrains.jsonProtocol.readEnum(reader, enumClass)

  @JvmStatic
  fun <T> readMap(reader: JsonReaderEx, factory: ObjectFactory<T>?): Map<String, T> = org.jetbrains.jsonProtocol.readMap(reader, factory)

  @JvmStatic
  fun nextList(reader: JsonReaderEx): List<String> = org.jetbrains.jsonProtocol.nextList(reader)

  @JvmStatic
  fun readIntArray(reader: JsonReaderEx): IntArray = org.jetbrains.jsonProtocol.readIntArray(reader)

  @JvmStatic
  fun readDoubleArray(reader: JsonReaderEx): DoubleArray = org.jetbrains.jsonProtocol.readDoubleArray(reader)

  @JvmStatic
  fun readRawStringOrMap(reader: JsonReaderEx): Any? = org.jetbrains.jsonProtocol.readRawStringOrMap(reader)

  @JvmStatic
  fun <T> mapFactory(valueFactory: ObjectFactory<T>): ObjectFactory<Map<String, T>> = org.jetbrains.jsonProtocol.mapFactory(valueFactory)
}
