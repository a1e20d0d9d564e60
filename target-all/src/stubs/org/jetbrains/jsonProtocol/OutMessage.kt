// Replacement of the script-debugger library: outgoing JSON messages and requests.
package org.jetbrains.jsonProtocol

import com.google.gson.stream.JsonWriter
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufOutputStream
import io.netty.buffer.Unpooled
import java.io.OutputStreamWriter

/** A JSON object written into a buffer as its fields are given. */
open class OutMessage {
  val buffer: ByteBuf = Unpooled.buffer()
  val writer: JsonWriter = JsonWriter(OutputStreamWriter(ByteBufOutputStream(buffer), Charsets.UTF_8))
  private var closed = false

  init {
    writer.beginObject()
  }

  /** Called before each field is written; requests open their arguments object here. */
  protected open fun beginArguments() {
  }

  fun writeString(name: String, value: CharSequence) {
    beginArguments()
    writer.name(name).value(value.toString())
  }

  fun writeNullableString(name: String, value: CharSequence?) {
    beginArguments()
    writer.name(name).value(value?.toString())
  }

  fun writeInt(name: String, value: Int) {
    beginArguments()
    writer.name(name).value(value.toLong())
  }

  fun writeDouble(name: String, value: Double) {
    beginArguments()
    writer.name(name).value(value)
  }

  fun writeBoolean(name: String, value: Boolean) {
    beginArguments()
    writer.name(name).value(value)
  }

  fun writeEnum(name: String, value: Enum<*>) {
    beginArguments()
    writer.name(name).value(protocolValue(value))
  }

  fun writeEnumList(name: String, values: List<Enum<*>>) {
    beginArguments()
    writer.name(name).beginArray()
    for (value in values) {
      writer.value(protocolValue(value))
    }
    writer.endArray()
  }

  fun writeMap(name: String, value: Map<String, String>) {
    beginArguments()
    writer.name(name).beginObject()
    for ((key, v) in value) {
      writer.name(key).value(v)
    }
    writer.endObject()
  }

  fun writeList(name: String, values: List<OutMessage>?) {
    if (values == null) {
      return
    }
    beginArguments()
    writer.name(name).beginArray()
    for (value in values) {
      value.close()
      writer.jsonValue(value.buffer.toString(Charsets.UTF_8))
    }
    writer.endArray()
  }

  fun writeMessage(name: String, value: OutMessage) {
    beginArguments()
    value.close()
    writer.name(name).jsonValue(value.buffer.toString(Charsets.UTF_8))
  }

  /** Ends the object; later calls do nothing. */
  fun close() {
    if (!closed) {
      closed = true
      writer.endObject()
      writer.close()
    }
  }

  companion object {
    fun prepareWriteRaw(message: OutMessage, name: String) {
      message.beginArguments()
      message.writer.name(name)
    }

    fun doWriteRaw(message: OutMessage, rawValue: String) {
      message.writer.jsonValue(rawValue)
    }

    /** toString() if the enum gives its wire value that way, else the constant name in camel case ("NOT_FOUND" -> "notFound"). */
    fun protocolValue(value: Enum<*>): String {
      val text = value.toString()
      if (text != value.name) {
        return text
      }
      val parts = value.name.lowercase().split('_')
      return parts.first() + parts.drop(1).joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
    }
  }
}

/** An outgoing command; finalize gives it its number and completes its bytes. */
interface Request<RESULT> {
  val methodName: String

  val buffer: ByteBuf

  fun finalize(id: Int)
}

/**
 * A command written as {methodKey: methodName, argumentsKey: {...}, idKey: id}; with a null argumentsKeyName the
 * arguments go into the top object, and a negative id is not written.
 */
abstract class RequestImpl<RESULT>(final override val methodName: String, methodKeyName: String,
                                   private val argumentsKeyName: String?, private val idKeyName: String) : OutMessage(), Request<RESULT> {
  private var argumentsObjectStarted = false

  init {
    writer.name(methodKeyName).value(methodName)
  }

  override fun beginArguments() {
    if (argumentsKeyName != null && !argumentsObjectStarted) {
      argumentsObjectStarted = true
      writer.name(argumentsKeyName).beginObject()
    }
  }

  override fun finalize(id: Int) {
    if (argumentsObjectStarted) {
      writer.endObject()
    }
    if (id >= 0) {
      writer.name(idKeyName).value(id.toLong())
    }
    close()
  }
}

fun OutMessage.writeString(name: String, value: CharSequence?, defaultValue: CharSequence?) {
  if (value != null && value != defaultValue) {
    writeString(name, value)
  }
}

fun OutMessage.writeInt(name: String, value: Int, defaultValue: Int) {
  if (value != defaultValue) {
    writeInt(name, value)
  }
}

fun OutMessage.writeDouble(name: String, value: Double, defaultValue: Double) {
  if (value.compareTo(defaultValue) != 0) {
    writeDouble(name, value)
  }
}

fun OutMessage.writeBoolean(name: String, value: Boolean, defaultValue: Boolean) {
  if (value != defaultValue) {
    writeBoolean(name, value)
  }
}

fun OutMessage.writeEnum(name: String, value: Enum<*>?, defaultValue: Enum<*>?) {
  if (value != null && value != defaultValue) {
    writeEnum(name, value)
  }
}

fun writeString(message: OutMessage, name: String, value: CharSequence) = message.writeString(name, value)

fun writeBoolean(message: OutMessage, name: String, value: Boolean) = message.writeBoolean(name, value)

fun writeDouble(message: OutMessage, name: String, value: Double) = message.writeDouble(name, value)
