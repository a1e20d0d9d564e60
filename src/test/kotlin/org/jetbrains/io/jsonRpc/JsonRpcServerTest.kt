/*
 * Feeds JSON-RPC text messages into JsonRpcServer and reads back the WebSocket text frames it
 * writes to an embedded channel. A message is an array of an optional numeric id, the domain, the
 * method and its arguments. The two calls with an id are answered with a result or an error, the
 * call without one gets no answer, and sendWithRawPart writes an outgoing call with its raw buffer
 * inserted as is.
 */
package org.jetbrains.io.jsonRpc

import io.netty.channel.embedded.EmbeddedChannel
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import org.jetbrains.io.JsonReaderEx
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class JsonRpcServerTest {
  class Calculator {
    /**
     * Registered as a plain object: "sum" with [1, 2, 3] and 10 answers 6 + 10 = 16.
     */
    fun sum(values: List<Int>, offset: Int): Int = values.sum() + offset
  }

  @Test
  fun dispatchesCallsAndAnswersThem() {
    val channel = EmbeddedChannel()
    val client = Client(channel)
    val server = JsonRpcServer()
    server.registerDomain("Calc", Calculator())
    val invoked = ArrayList<String>()
    server.registerDomain("Debugger", object : JsonServiceInvocator {
      override fun invoke(command: String, client: Client, reader: JsonReaderEx, messageId: Int) {
        // Reads the arguments after the method name through the reader, and gets -1 as messageId
        // because that message has no id.
        invoked.add("$command ${reader.nextInt()} ${reader.nextString()} $messageId")
      }
    })

    server.messageReceived(client, """[5, "Calc", "sum", [1, 2, 3], 10]""")
    server.messageReceived(client, """[6, "Calc", "missing"]""")
    server.messageReceived(client, """["Debugger", "handleError", 4, "gone"]""")
    server.sendWithRawPart(client, "Debugger", "sendCommand", io.netty.buffer.Unpooled.copiedBuffer("{\"id\":1}", Charsets.UTF_8), 4)

    val sent = generateSequence { channel.readOutbound<TextWebSocketFrame>()?.let { frame -> frame.text().also { frame.release() } } }.toList()
    assertEquals("""{"id":5,"result":16}""", sent[0])
    assertEquals("""{"id":6,"error":"missing with 0 arguments"}""", sent[1])
    assertEquals("""["Debugger","sendCommand",{"id":1},4]""", sent[2])
    assertEquals(listOf("handleError 4 gone -1"), invoked)
  }
}
