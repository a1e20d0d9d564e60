package com.jetbrains.firefox

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder

/**
 * Splits the incoming bytes into packets "<byte length in ASCII decimal>:<UTF-8 JSON>"; a packet may arrive in
 * pieces, and one read may hold several.
 */
abstract class FirefoxMessageDecoder : ByteToMessageDecoder() {
  /**
   * -1 means no length prefix has been read yet. Otherwise it holds the body length still awaited,
   * kept across decode calls.
   */
  private var length = -1

  override fun decode(context: ChannelHandlerContext, input: ByteBuf, out: MutableList<Any>) {
    while (true) {
      if (length == -1) {
        val colon = input.indexOf(input.readerIndex(), input.writerIndex(), ':'.code.toByte())
        if (colon == -1) {
          return
        }
        // A prefix such as " 42 " is trimmed to 42. A non-numeric prefix throws
        // NumberFormatException.
        length = input.toString(input.readerIndex(), colon - input.readerIndex(), Charsets.US_ASCII).trim().toInt()
        input.readerIndex(colon + 1)
      }
      if (input.readableBytes() < length) {
        return
      }
      val text = input.toString(input.readerIndex(), length, Charsets.UTF_8)
      input.skipBytes(length)
      // Reset before processMessage, so the next pass of the loop looks for a new prefix.
      length = -1
      processMessage(text, context)
    }
  }

  abstract fun processMessage(response: CharSequence, context: ChannelHandlerContext)
}
