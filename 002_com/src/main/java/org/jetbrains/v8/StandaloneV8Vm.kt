/*
 * Connects a V8 debugger VM to a Netty channel. Outgoing requests get a Content-Length header and
 * are written to the channel. Incoming bytes pass through a V8MessageDecoder added to the
 * pipeline. Its first callback records the V8 version and embedding host, then calls
 * startCommunication with the given promise. Its second callback logs each JSON message and hands
 * it to the command processor. An optional debug logger records traffic both ways and closes when
 * the channel closes.
 */
package org.jetbrains.v8

import com.intellij.util.Consumer
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.MessagingLogger
import org.jetbrains.debugger.StandaloneVmHelper
import org.jetbrains.debugger.StandaloneVmHelper.VmEx
import org.jetbrains.debugger.createDebugLogger
import org.jetbrains.io.ChannelExceptionHandler
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.io.writeIntAsAscii
import org.jetbrains.v8.protocol.Disconnect
import org.jetbrains.v8.protocol.V8Request

class StandaloneV8Vm(channel: Channel,
                     debugEventListener: DebugEventListener,
                     result: AsyncPromise<in V8Vm>,
                     debugLogFileSuffix: String = "") : V8Vm(debugEventListener), VmEx {
  override val attachStateManager: StandaloneVmHelper

  private val vmHelper: StandaloneVmHelper
  internal val debugMessageQueue: MessagingLogger?

  override fun write(content: ByteBuf): Boolean {
    // Logging happens before the channel check, so a message is logged even when it is then
    // dropped.
    debugMessageQueue?.add(content)

    val channel = vmHelper.getChannelIfActive()
    if (channel == null) {
      // Nothing else will write this buffer, so it is released here, and false reports that the
      // message was not sent.
      content.release()
      return false
    }

    // Content-Length header, written ahead of the message body
    val header = channel.alloc().ioBuffer(64)
    header.writeBytes(CONTENT_LENGTH_BYTES)
    // The body's readable byte count is written as ASCII digits between CONTENT_LENGTH_BYTES and
    // the doubled terminator; a 17-byte body yields the digits "17".
    val contentLength = content.readableBytes()
    writeIntAsAscii(contentLength, header)
    header.writeBytes(HEADER_TERMINATOR_BYTES_X2)
    // The header is queued without a flush; writeAndFlush on the body then sends both in order.
    channel.write(header)
    val future = channel.writeAndFlush(content)
    // Only cancellation counts as failure here; write errors that occur later are not reflected in
    // the result.
    return !future.isCancelled
  }

  override fun createDisconnectRequest(): V8Request<Unit> = Disconnect()

  init {
    vmHelper = StandaloneVmHelper(this, commandProcessor, channel)
    debugMessageQueue = createDebugLogger("js.debugger.v8.log", debugLogFileSuffix)
    attachStateManager = vmHelper

    debugMessageQueue?.add("\"Connected to ${channel.remoteAddress()}\"", "Channel")

    channel.pipeline().addLast(V8MessageDecoder(
        Consumer<V8MessageDecoder> {
          vmVersion = it.v8Version
          embeddingHost = it.embeddingHost
          startCommunication(result)
        },
        Consumer<CharSequence> {
          debugMessageQueue?.add(it)
          commandProcessor.processIncomingJson(JsonReaderEx(it))
        },
        debugMessageQueue), ChannelExceptionHandler.getInstance())
    debugMessageQueue?.closeOnChannelClose(channel)
  }
}
