/*
 * Turns the VM's JSON messages into objects: readTree copies one JSON value from the stream into a
 * Gson tree, convert maps a tree node onto a requested Java type, and interfaces become dynamic
 * proxies whose JsonObjectHandler answers each call from the node on demand. readResult picks the
 * target type from the command name, with "scripts" and "lookup" built by hand.
 */
package org.jetbrains.v8.protocol

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LazilyParsedNumber
import com.google.gson.stream.JsonToken
import gnu.trove.TIntObjectHashMap
import org.chromium.sdk.internal.v8native.protocol.input.ChangeLiveBody
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.debugger.Script
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.v8.value.PropertyItem
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Reads the VM's messages into the @JsonType interfaces of this package. A value is read into a JSON tree and each
 * interface method answers from it: `foo()` or `getFoo()` reads the member "foo" (or "foo_bar" for `fooBar()`), an
 * absent int is -1, an absent boolean false; `asX()` reads the same object as another type and `base` goes back to the
 * object it was cast from.
 */
open class ProtocolResponseReader {
  fun readIncomingMessage(reader: JsonReaderEx): IncomingMessage = read(IncomingMessage::class.java, reader)

  fun readBreakEvent(reader: JsonReaderEx): BreakEventBody = read(BreakEventBody::class.java, reader)

  fun readScriptCollected(reader: JsonReaderEx): ScriptCollectedBody = read(ScriptCollectedBody::class.java, reader)

  fun <T> read(type: Class<T>, reader: JsonReaderEx): T = type.cast(convert(readTree(reader), type))

  /**
   * The body of a success response to the command [methodName]; null for commands that answer nothing.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> readResult(methodName: String, reader: JsonReaderEx): T? {
    val body = readTree(reader)
    // A command missing from RESULT_TYPES, and not "scripts" or "lookup", gives null; the
    // unchecked cast means the caller's T must match the type chosen here.
    return when (methodName) {
      "scripts" -> body.asJsonArray.map { convert(it, ScriptHandle::class.java) }
      "lookup" -> {
        // Lookup bodies are keyed by handle numbers as strings, so {"12": {…}} becomes entry 12; a
        // non-numeric key throws NumberFormatException.
        val map = TIntObjectHashMap<ValueHandle>()
        for ((key, value) in body.asJsonObject.entrySet()) {
          map.put(key.toInt(), convert(value, ValueHandle::class.java) as ValueHandle)
        }
        map
      }
      else -> RESULT_TYPES[methodName]?.let { convert(body, it) }
    } as T?
  }
}

val PROTOCOL_READER = ProtocolResponseReader()

object LIVE_EDIT {
  fun parseLiveEditResult(reader: JsonReaderEx?): LiveEditResult = PROTOCOL_READER.read(LiveEditResult::class.java, reader!!)
}

private val RESULT_TYPES = mapOf<String, Class<*>>(
  "frame" to FrameInfo::class.java, "backtrace" to BacktraceResult::class.java, "scope" to ScopeBody::class.java,
  "evaluate" to ValueHandle::class.java, "changelive" to ChangeLiveBody::class.java, "restartframe" to RestartFrameResult::class.java,
  "setbreakpoint" to SetBreakpointResult::class.java,
  "getFrames" to GetFramesResult::class.java, "getScripts" to GetScriptsResult::class.java, "getObjects" to GetObjectsResult::class.java,
  "getProperties" to GetPropertiesResult::class.java, "getIndexedProperties" to GetIndexedPropertiesResult::class.java,
  "getScopeObject" to GetScopeObjectResult::class.java, "getFunction" to GetFunctionResult::class.java,
  "getFrameReceiver" to GetFrameReceiverResult::class.java, "jbEvaluate" to EvaluateResult::class.java)

/**
 * Numbers stay as their source text in LazilyParsedNumber and are parsed only when read; JSON
 * null, and any other token, is skipped and stored as JsonNull.
 */
private fun readTree(reader: JsonReaderEx): JsonElement = when (reader.peek()) {
  JsonToken.BEGIN_OBJECT -> {
    val o = JsonObject()
    reader.beginObject()
    while (reader.hasNext()) {
      o.add(reader.nextName(), readTree(reader))
    }
    reader.endObject()
    o
  }
  JsonToken.BEGIN_ARRAY -> {
    val a = JsonArray()
    reader.beginArray()
    while (reader.hasNext()) {
      a.add(readTree(reader))
    }
    reader.endArray()
    a
  }
  JsonToken.STRING -> JsonPrimitive(reader.nextString())
  JsonToken.NUMBER -> JsonPrimitive(LazilyParsedNumber(reader.nextString()))
  JsonToken.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
  else -> {
    reader.skipValue()
    JsonNull.INSTANCE
  }
}

private fun convert(e: JsonElement?, type: Type): Any? {
  if (type is WildcardType) {
    return convert(e, type.upperBounds[0])
  }
  val raw = (if (type is ParameterizedType) type.rawType else type) as Class<*>
  // Only primitive int and boolean get defaults, -1 and false; a boxed Integer, a String, a list
  // or an interface reads as null, so an absent "line" read through fun line(): Int gives -1.
  if (e == null || e.isJsonNull) {
    return when (raw) {
      Int::class.javaPrimitiveType -> -1
      Boolean::class.javaPrimitiveType -> false
      else -> null
    }
  }
  return when {
    raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType -> e.asInt
    raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType -> e.asBoolean
    // An object or array asked for as a String comes back as its JSON text, e.g. {"a":1}.
    raw == String::class.java -> if (e.isJsonPrimitive) e.asString else e.toString()
    raw == IntArray::class.java -> e.asJsonArray.map { it.asInt }.toIntArray()
    raw == List::class.java -> e.asJsonArray.map { convert(it, (type as ParameterizedType).actualTypeArguments[0]) }
    // The subtree is written back to text so the caller can parse it later with a type of its own
    // choosing, as with IncomingMessage.body.
    raw == JsonReaderEx::class.java -> JsonReaderEx(e.toString())
    raw.isInterface -> createProxy(raw, e.asJsonObject, null)
    else -> throw IllegalArgumentException("Cannot read $raw")
  }
}

private fun createProxy(type: Class<*>, json: JsonObject, base: Any?): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type), JsonObjectHandler(json, base))

private class JsonObjectHandler(private val json: JsonObject, private val base: Any?) : InvocationHandler {
  override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
    val name = method.name
    // Equality and hash code are by identity, so two proxies over the same JSON are unequal;
    // toString shows the JSON.
    if (method.declaringClass == Any::class.java) {
      return when (name) {
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> json.toString()
      }
    }
    // Java default methods run their own body, e.g. ChangeLiveBody.getResultDescription calling
    // result().
    if (method.isDefault) {
      return InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
    }
    if (name == "getBase") {
      return base
    }
    // Each asX call makes a new proxy over the same JSON, with the calling proxy kept as base for
    // getBase.
    if (name.startsWith("as") && method.returnType.isInterface) {
      return createProxy(method.returnType, json, proxy)
    }
    // getScriptId reads "scriptId" and getGetter reads "getter", while names such as get or getter
    // stay unchanged.
    val key = if (name.length > 3 && name.startsWith("get") && name[3].isUpperCase()) name[3].lowercaseChar() + name.substring(4) else name
    // The snake_case key is tried only when the camelCase one is missing, so requestSeq falls back
    // to "request_seq"; a member present as JSON null is not missing and blocks the fallback.
    return convert(json.get(key) ?: json.get(key.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() }), method.genericReturnType)
  }
}

/**
 * The named properties of an object mirror, each with the reference to its value.
 */
fun extractObjectProperties(handle: ObjectValueHandle): List<PropertyItem> = handle.properties()?.map { PropertyItem(it.name!!, it.value() ?: it) } ?: emptyList()

/**
 * A ref of -1, which is how an absent ref reads, gives no item.
 */
fun createPropertyItem(ref: SomeRef, nameGetter: PropertyNameGetter): PropertyItem? = if (ref.ref() == -1) null else PropertyItem(nameGetter.propertyName, ref)

/**
 * V8 script types: 0 native, 1 extension, 2 normal.
 */
fun getScriptType(type: Int): Script.Type? = when (type) {
  0 -> Script.Type.NATIVE
  1 -> Script.Type.EXTENSION
  2 -> Script.Type.NORMAL
  else -> null
}

/**
 * A script handle is usable when it carries its id; refs are the message's refs the handle may point into.
 */
@Suppress("UNUSED_PARAMETER")
fun validScript(handle: ScriptHandle, refs: List<SomeHandle>): ScriptHandle? = if (handle.id < 0) null else handle
