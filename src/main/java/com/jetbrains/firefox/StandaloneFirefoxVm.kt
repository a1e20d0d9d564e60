/*
 * Runs the Firefox VM over a Netty channel. StandaloneVmHelper holds the channel and the attach
 * state. Outgoing messages are written to the channel only while it is active. Incoming frames are
 * decoded and fed as JSON to the command processor. Disconnecting sends a detach for the tab actor
 * when one is known.
 */
package com.jetbrains.firefox

import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import org.jetbrains.debugger.AttachStateManager
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.StandaloneVmHelper
import org.jetbrains.io.ChannelExceptionHandler
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.rpc.LOG

class StandaloneFirefoxVm(tabListener: DebugEventListener, channel: Channel) : FirefoxVm(tabListener), StandaloneVmHelper.VmEx {
  private val vmHelper = StandaloneVmHelper(this, commandProcessor, channel)

  override val attachStateManager: AttachStateManager
    get() = vmHelper

  override fun writeMessage(content: ByteBuf): Boolean {
    // Returns false when there is no active channel, otherwise true unless the write future is
    // cancelled.
    val channel = vmHelper.channelIfActive ?: return false
    return !FirefoxCommandProcessor.write(content, channel).isCancelled
  }

  init {
    // The decoder is added at the end of the pipeline, followed by the shared exception handler.
    channel.pipeline().addLast(object : FirefoxMessageDecoder() {
      override fun processMessage(response: CharSequence, context: ChannelHandlerContext) {
        try {
          commandProcessor.processIncomingJson(JsonReaderEx(response))
        }
        catch (e: Exception) {
          LOG.error(e)
        }
      }
    }, ChannelExceptionHandler.getInstance())
  }

  override fun createDisconnectRequest(): FirefoxRequest<Void>? {
    // The local copy makes the null check and the use read the same value. With no tab actor, no
    // disconnect request is sent.
    val tabActor = tabActor
    return if (tabActor == null) null else FirefoxRequest.detach(tabActor)
  }
}
