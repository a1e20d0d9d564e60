/*
 * Runs a WipVm over a WebSocket channel. Incoming text frames are joined whole and passed as JSON
 * to the command processor, and outgoing requests are written as text frames. Attach state and
 * detaching go to the StandaloneVmHelper built over the same channel and command processor. The
 * URL given is parsed once as the starting current URL.
 */
package org.jetbrains.wip

import com.intellij.util.Urls
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketFrameAggregator
import org.jetbrains.debugger.AttachStateManager
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.StandaloneVmHelper
import org.jetbrains.io.ChannelExceptionHandler
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.Request

/**
 * A VM talking to the page over the page's own debugging WebSocket, one JSON message per text frame.
 */
class StandaloneWipVm(debugListener: DebugEventListener, url: String, channel: Channel) : WipVm(debugListener), StandaloneVmHelper.VmEx {
  /**
   * Shares the channel that write uses; write sends nothing once the helper no longer reports the
   * channel as active.
   */
  private val vmHelper = StandaloneVmHelper(this, commandProcessor, channel)

  init {
    currentUrl = Urls.parseEncoded(url)
    // The aggregator comes before the handler, so fragmented frames reach it as one
    // TextWebSocketFrame of at most 100 * 1024 * 1024 bytes; errors in the pipeline go to the
    // exception handler added last.
    channel.pipeline().addLast(WebSocketFrameAggregator(100 * 1024 * 1024), object : SimpleChannelInboundHandler<TextWebSocketFrame>() {
      override fun channelRead0(context: ChannelHandlerContext, message: TextWebSocketFrame) {
        commandProcessor.processIncomingJson(JsonReaderEx(message.text()))
      }
    }, ChannelExceptionHandler.getInstance())
  }

  override val attachStateManager: AttachStateManager
    get() = vmHelper

  override fun isAttached() = vmHelper.isAttached()

  override fun detach() = vmHelper.detach()

  override fun createDisconnectRequest() = null

  override fun write(message: Request<*>): Boolean {
    val channel = vmHelper.channelIfActive ?: return false
    // Returns false only when there is no active channel or the write is already cancelled at this
    // moment; the write itself completes later.
    return !channel.writeAndFlush(TextWebSocketFrame(message.buffer)).isCancelled
  }
}
