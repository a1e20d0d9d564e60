package org.jetbrains.v8

import com.intellij.util.Consumer
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder
import io.netty.util.CharsetUtil
import org.jetbrains.io.JsonReaderEx.CharSequenceBackedByChars

/**
 * Reads the V8 debugger protocol's framing: header lines ("Name: value"), an empty line, then Content-Length bytes of
 * UTF-8 JSON. The first block, sent on connect, carries V8-Version and no content; it goes to [handshake].
 * A message may arrive split over several reads or several messages in one read.
 */
internal class V8MessageDecoder(private val handshake: Consumer<String>, private val messageConsumer: Consumer<CharSequence>) : ByteToMessageDecoder() {
  /**
   * A value of -1 means the next header block has not been parsed yet. Any other value is the body
   * length still awaited, and it is kept across calls.
   */
  private var contentLength = -1

  override fun decode(context: ChannelHandlerContext, input: ByteBuf, out: MutableList<Any>) {
    while (true) {
      if (contentLength == -1) {
        val headerEnd = ByteBufUtil.indexOf(HEADER_TERMINATOR, input)
        if (headerEnd == -1) {
          // Nothing is consumed without the full header block, so the next read parses again from
          // the same reader index.
          return
        }

        var version: String? = null
        var length = 0
        for (line in input.toString(input.readerIndex(), headerEnd - input.readerIndex(), CharsetUtil.US_ASCII).split("\r\n")) {
          val colon = line.indexOf(':')
          if (colon == -1) {
            continue
          }
          val value = line.substring(colon + 1).trim()
          when (line.substring(0, colon).trim().lowercase()) {
            "content-length" -> length = value.toInt()
            "v8-version" -> version = value
          }
        }
        input.readerIndex(headerEnd + HEADER_TERMINATOR.readableBytes())
        // A block without Content-Length leaves this at 0, so it yields no message. The handshake
        // block is one such block.
        contentLength = length
        if (version != null) {
          handshake.consume(version)
        }
      }

      if (input.readableBytes() < contentLength) {
        // The parsed length is kept, so the next call skips the header and waits for the body.
        return
      }
      val length = contentLength
      // Reset before consuming, so the next loop pass parses the next header block.
      contentLength = -1
      if (length > 0) {
        val json = input.toString(input.readerIndex(), length, CharsetUtil.UTF_8)
        input.skipBytes(length)
        messageConsumer.consume(CharSequenceBackedByChars(json.toCharArray()))
      }
    }
  }

  companion object {
    private val HEADER_TERMINATOR = Unpooled.unreleasableBuffer(Unpooled.copiedBuffer(HEADER_TERMINATOR_BYTES_X2))
  }
}
