package org.jetbrains.v8

import com.intellij.util.Consumer
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class V8MessageDecoderTest {
  /** Headers and UTF-8 content split anywhere across reads, and several messages in one read. */
  @Test
  fun `messages split across reads`() {
    val versions = ArrayList<String>()
    val messages = ArrayList<String>()
    // The first consumer gets the V8-Version header; the second gets each message body.
    val channel = EmbeddedChannel(V8MessageDecoder(Consumer { versions.add(it) }, Consumer { messages.add(it.toString()) }))
    val first = "{\"s\":\"é\"}"
    val second = "{\"seq\":2}"
    // The connect headers carry Content-Length 0 and yield no message. The first Content-Length
    // counts bytes: "é" takes two in UTF-8, giving 10 where the text has 9 characters.
    val bytes = ("Type: connect\r\nV8-Version: 5.5.372.43\r\nContent-Length: 0\r\n\r\n" +
                 "Content-Length: ${first.toByteArray().size}\r\n\r\n$first" +
                 "Content-Length: ${second.length}\r\n\r\n$second").toByteArray()
    // cut inside the first header, inside the two bytes of "é", and nowhere between the last two messages
    val cuts = listOf(0, 20, bytes.indexOf('\u00c3'.code.toByte()) + 1, bytes.size)
    for (i in 0 until cuts.size - 1) {
      channel.writeInbound(Unpooled.wrappedBuffer(bytes, cuts[i], cuts[i + 1] - cuts[i]))
    }
    assertEquals(listOf("5.5.372.43"), versions)
    assertEquals(listOf(first, second), messages)
  }
}
