// Stand-in for the IDE host platform's WebSocket handshake handler of the built-in server (JSON-RPC over WebSocket).

package org.jetbrains.ide

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.websocketx.*
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.JsonRpcServer

/** Upgrades `GET /prefix` to a WebSocket; each connection is a [Client] whose text frames go to [server]. */
abstract class WebSocketHandshakeHandler(private val prefix: String) : HttpRequestHandler() {
  protected abstract val server: JsonRpcServer

  protected abstract fun connected(client: Client, request: FullHttpRequest)

  protected abstract fun disconnected(client: Client)

  override fun isSupported(request: FullHttpRequest) =
    request.method() === HttpMethod.GET && "websocket".equals(request.headers().get(HttpHeaderNames.UPGRADE), true) && checkPrefix(request.uri(), prefix)

  override fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    val channel = context.channel()
    val handshaker = WebSocketServerHandshakerFactory("ws://${request.headers().get(HttpHeaderNames.HOST)}/$prefix", null, false, Int.MAX_VALUE).newHandshaker(request)
    if (handshaker == null) {
      WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(channel)
      return true
    }
    val client = Client(channel)
    handshaker.handshake(channel, request)
    channel.pipeline().addLast(WebSocketFrameAggregator(Int.MAX_VALUE), object : SimpleChannelInboundHandler<WebSocketFrame>() {
      override fun channelRead0(context: ChannelHandlerContext, frame: WebSocketFrame) {
        when (frame) {
          is TextWebSocketFrame -> server.messageReceived(client, frame.text())
          is PingWebSocketFrame -> channel.writeAndFlush(PongWebSocketFrame(frame.content().retain()))
          is CloseWebSocketFrame -> handshaker.close(channel, frame.retain())
        }
      }

      override fun channelInactive(context: ChannelHandlerContext) {
        disconnected(client)
      }
    })
    connected(client, request)
    return true
  }
}
