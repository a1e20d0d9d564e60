// Replacement of the script-debugger library: JSON-RPC between the IDE and its browser extension, over WebSocket text frames.
package org.jetbrains.io.jsonRpc

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.intellij.openapi.util.UserDataHolderBase
import gnu.trove.TIntArrayList
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufOutputStream
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.rpc.LOG
import java.io.OutputStreamWriter
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/** One connected peer; each message is one text frame. */
open class Client(val channel: Channel) : UserDataHolderBase() {
  open fun send(message: ByteBuf): Boolean {
    if (!channel.isActive) {
      message.release()
      return false
    }
    channel.writeAndFlush(TextWebSocketFrame(message))
    return true
  }

  override fun toString(): String = "Client(${channel.remoteAddress()})"
}

interface ClientListener {
  fun connected(client: Client)

  fun disconnected(client: Client)
}

open class ClientListenerAdapter : ClientListener {
  override fun connected(client: Client) {
  }

  override fun disconnected(client: Client) {
  }
}

/** A domain that reads its own arguments: reader stands after the method name, messageId is -1 for a notification. */
interface JsonServiceInvocator {
  fun invoke(command: String, client: Client, reader: JsonReaderEx, messageId: Int)
}

/**
 * Messages are JSON arrays. To the IDE: `[id, "Domain", "method", args...]`, or without the id for a notification.
 * A domain is a [JsonServiceInvocator], an object (its public methods) or a class (its public static methods);
 * for an id the answer is `{"id": id, "result": value}` or `{"id": id, "error": "message"}`.
 * From the IDE: notifications `["Domain", "method", params...]`; [sendWithRawPart] puts its raw JSON first.
 */
class JsonRpcServer {
  private val gson = Gson()
  private val domains = ConcurrentHashMap<String, Any>()

  fun registerDomain(name: String, service: Any) {
    domains.put(name, service)
  }

  fun send(client: Client, domain: String, command: String, vararg params: Any?): Boolean = sendWithRawPart(client, domain, command, null, *params)

  fun sendWithRawPart(client: Client, domain: String, command: String, rawPart: ByteBuf?, vararg params: Any?): Boolean {
    val buffer = Unpooled.buffer()
    JsonWriter(OutputStreamWriter(ByteBufOutputStream(buffer), Charsets.UTF_8)).use { writer ->
      writer.beginArray().value(domain).value(command)
      if (rawPart != null) {
        writer.jsonValue(rawPart.toString(Charsets.UTF_8))
      }
      for (param in params) {
        writer.jsonValue(gson.toJson(if (param is CharSequence) param.toString() else param))
      }
      writer.endArray()
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("OUT to $client: ${buffer.toString(Charsets.UTF_8)}")
    }
    return client.send(buffer)
  }

  fun messageReceived(client: Client, message: CharSequence) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("IN from $client: $message")
    }
    val reader = JsonReaderEx(message)
    reader.beginArray()
    val id = if (reader.peek() == JsonToken.NUMBER) reader.nextInt() else -1
    val domainName = reader.nextString()
    val command = reader.nextString()
    try {
      val domain = domains.get(domainName) ?: throw IllegalArgumentException("Unknown domain $domainName")
      if (domain is JsonServiceInvocator) {
        domain.invoke(command, client, reader, id)
        return
      }
      val arguments = JsonParser.parseString(message.toString()).asJsonArray.drop(if (id == -1) 2 else 3)
      val result = invokeMethod(domain, command, arguments)
      if (id != -1) {
        client.send(Unpooled.copiedBuffer("{\"id\":$id,\"result\":${gson.toJson(if (result is TIntArrayList) result.toNativeArray() else result)}}", Charsets.UTF_8))
      }
    }
    catch (e: Throwable) {
      val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
      LOG.error("Cannot process $domainName.$command", cause)
      if (id != -1) {
        client.send(Unpooled.copiedBuffer("{\"id\":$id,\"error\":${gson.toJson(cause.message ?: cause.toString())}}", Charsets.UTF_8))
      }
    }
  }

  private fun invokeMethod(domain: Any, command: String, arguments: List<com.google.gson.JsonElement>): Any? {
    val isClass = domain is Class<*>
    val method: Method = (if (isClass) domain as Class<*> else domain.javaClass).methods.firstOrNull {
      it.name == command && it.parameterCount == arguments.size && Modifier.isStatic(it.modifiers) == isClass
    } ?: throw NoSuchMethodException("$command with ${arguments.size} arguments")
    val values = arguments.mapIndexed { index, argument -> gson.fromJson<Any?>(argument, method.genericParameterTypes[index]) }
    return method.invoke(if (isClass) null else domain, *values.toTypedArray())
  }
}
