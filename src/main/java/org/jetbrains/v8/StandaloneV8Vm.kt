/*
 * Connects to a standalone V8 debugger over a Netty channel, framing outgoing commands with a
 * Content-Length header and passing decoded incoming JSON to the command processor. When the
 * registry key `js.debugger.v8.log` is set, every outgoing buffer and incoming message is also
 * queued. A pooled thread drains that queue into a JSON-array log file until the channel closes.
 * Attach state is delegated to a `StandaloneVmHelper` built over the same channel.
 */
package org.jetbrains.v8

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.Consumer
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.AttachStateManager
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.StandaloneVmHelper
import org.jetbrains.debugger.StandaloneVmHelper.VmEx
import org.jetbrains.io.ChannelBufferToString
import org.jetbrains.io.ChannelExceptionHandler
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.io.JsonReaderEx.CharSequenceBackedByChars
import org.jetbrains.v8.protocol.Disconnect

internal open class StandaloneV8Vm(channel: Channel, debugEventListener: DebugEventListener, result: AsyncPromise<in V8Vm>)
  : V8Vm(debugEventListener), VmEx {
  private val vmHelper = StandaloneVmHelper(this, commandProcessor, channel)

  /**
   * Holds one logged message with the time it was queued; the writer thread formats this time, not
   * the time it reaches the file.
   */
  private class LogEntry(val message: Any) {
    val time = System.currentTimeMillis()
  }

  /**
   * Null when logging is off. Otherwise it is filled from the channel's threads and drained by the
   * pooled writer thread, which is why it is a concurrent queue.
   */
  private val debugMessageQueue: Queue<LogEntry>?

  init {
    val debugFile = Registry.stringValue("js.debugger.v8.log")
    if (!debugFile.isNullOrEmpty()) {
      debugMessageQueue = ConcurrentLinkedQueue<LogEntry>()
      // writes the logged traffic as a JSON array until the channel is closed
      ApplicationManager.getApplication().executeOnPooledThread(Runnable {
        val file = File(FileUtil.expandUserHome(debugFile))
        val out = FileOutputStream(file)
        val writer = out.writer()
        writer.write("[\n")
        writer.flush()

        val fileChannel = out.channel
        val dateFormatter = SimpleDateFormat("HH.mm.ss,SSS")
        // Drains the queue, then sleeps a second, until the channel's close future completes.
        while (!channel.closeFuture().isDone) {
          while (true) {
            val entry = debugMessageQueue.poll() ?: break
            writer.write("{\"timestamp\": \"${dateFormatter.format(entry.time)}\", ")
            val message = entry.message
            // Incoming JSON is copied raw from its byte buffer through the file channel. The
            // writer is flushed first so its buffered text lands before those bytes.
            if (message is CharSequenceBackedByChars) {
              writer.write("\"IN\": ")
              writer.flush()
              fileChannel.write(message.byteBuffer)
              writer.write("},\n")
              writer.flush()
            }
            else if (message is ByteBuf) {
              writer.write("\"OUT\": ")
              writer.flush()
              // The logged copy is released here after its bytes are written, which balances the
              // `copy()` made in `write`.
              message.getBytes(message.readerIndex(), out, message.readableBytes())
              message.release()
              writer.write("},\n")
              writer.flush()
            }
            else {
              throw AssertionError("Unknown message type")
            }
          }

          Thread.sleep(1000)
        }
        writer.write("]")
        writer.flush()

        out.close()
      })
    }
    else {
      debugMessageQueue = null
    }

    // The first consumer gets the VM version string and starts communication with the caller's
    // promise. The second gets each incoming JSON message, logs it and hands it to the command
    // processor.
    channel.pipeline().addLast(V8MessageDecoder(Consumer<String> {
      vmVersion = it
      startCommunication(result)
    }, Consumer<CharSequence> {
      debugMessageQueue?.add(LogEntry(it))
      commandProcessor.processIncomingJson(JsonReaderEx(it))
    }), ChannelExceptionHandler.getInstance())
  }

  override val attachStateManager: AttachStateManager
    get() = vmHelper

  override fun createDisconnectRequest() = Disconnect()

  override fun write(content: ByteBuf): Boolean {
    val queue = debugMessageQueue
    if (queue != null) {
      // Logs a copy, because `content` itself is released by the channel write or below.
      queue.add(LogEntry(content.copy()))
    }

    val channel = vmHelper.channelIfActive
    // With no active channel the buffer is released and the write reports failure.
    if (channel == null) {
      content.release()
      return false
    }
    // Builds the header `Content-Length:<n>\r\n\r\n`, for example `Content-Length:42\r\n\r\n` for
    // 42 readable bytes. It is written unflushed, so the flush below sends it together with the
    // body.
    val buffer = channel.alloc().ioBuffer(64)
    buffer.writeBytes(CONTENT_LENGTH_BYTES)
    buffer.writeByte(':'.toInt())
    ChannelBufferToString.writeIntAsAscii(content.readableBytes(), buffer)
    buffer.writeBytes(HEADER_TERMINATOR_BYTES_X2)
    channel.write(buffer)
    // Succeeds unless the write future was cancelled.
    return !channel.writeAndFlush(content).isCancelled
  }
}
