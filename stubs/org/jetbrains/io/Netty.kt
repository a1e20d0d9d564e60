// Replacement of the script-debugger library: netty helpers.
package org.jetbrains.io

import com.intellij.openapi.diagnostic.Logger
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponse
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.ssl.SslHandler
import io.netty.util.concurrent.DefaultThreadFactory

private val LOG = Logger.getInstance("#org.jetbrains.io")

/**
 * All bootstraps from oioClientBootstrap share this one lazily made group of daemon NIO threads,
 * where 0 lets Netty choose the thread count; IntelliJ's oioClientBootstrap instead puts each
 * bootstrap on blocking OIO channels with a group of its own.
 */
private val clientEventLoopGroup by lazy { NioEventLoopGroup(0, DefaultThreadFactory("debugger client", true)) }

/** A client bootstrap on a shared event loop of daemon threads. */
fun oioClientBootstrap(): Bootstrap = Bootstrap().group(clientEventLoopGroup).channel(NioSocketChannel::class.java)
  .option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.SO_KEEPALIVE, true)

/** A channel initializer that runs task on each new channel. */
fun handler(task: (Channel) -> Unit): ChannelHandler = object : ChannelInitializer<Channel>() {
  override fun initChannel(channel: Channel) {
    task(channel)
  }
}

fun ChannelFuture.addListener(listener: (ChannelFuture) -> Unit): ChannelFuture = addListener(ChannelFutureListener { listener(it) })

abstract class SimpleChannelInboundHandlerAdapter<I> : SimpleChannelInboundHandler<I>() {
  override fun channelRead0(context: ChannelHandlerContext, message: I) {
    messageReceived(context, message)
  }

  abstract fun messageReceived(context: ChannelHandlerContext, message: I)
}

/** Logs a channel's failures and closes it. */
@ChannelHandler.Sharable
class ChannelExceptionHandler private constructor() : ChannelInboundHandlerAdapter() {
  override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
    LOG.warn("Channel failed: ${cause.message}", cause)
    context.channel().close()
  }

  companion object {
    private val INSTANCE = ChannelExceptionHandler()

    @JvmStatic
    fun getInstance(): ChannelHandler = INSTANCE
  }
}

object ChannelBufferToString {
  /** Writes value in decimal ASCII digits. */
  @JvmStatic
  fun writeIntAsAscii(value: Int, buffer: ByteBuf) {
    buffer.writeCharSequence(value.toString(), Charsets.US_ASCII)
  }
}

fun getUriScheme(channel: Channel): String = if (channel.pipeline().get(SslHandler::class.java) == null) "http" else "https"

fun getHost(request: HttpRequest): String? = request.headers().getAsString(HttpHeaderNames.HOST)

object Responses {
  @JvmStatic
  fun addNoCache(response: HttpResponse) {
    response.headers().set(HttpHeaderNames.CACHE_CONTROL, "no-cache, no-store, must-revalidate, max-age=0")
    response.headers().set(HttpHeaderNames.PRAGMA, HttpHeaderValues.NO_CACHE)
  }

  /** Sends response (with its length set) and closes the connection unless request asked to keep it. */
  @JvmStatic
  fun send(response: HttpResponse, channel: Channel, request: HttpRequest?) {
    if (response is DefaultFullHttpResponse) {
      HttpUtil.setContentLength(response, response.content().readableBytes().toLong())
    }
    val keepAlive = request != null && HttpUtil.isKeepAlive(request)
    HttpUtil.setKeepAlive(response, keepAlive)
    val future = channel.writeAndFlush(response)
    if (!keepAlive) {
      future.addListener(ChannelFutureListener.CLOSE)
    }
  }

  @JvmStatic
  fun sendStatus(status: HttpResponseStatus, channel: Channel, request: HttpRequest?) {
    send(DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status), channel, request)
  }
}

fun HttpResponse.addNoCache(): HttpResponse {
  Responses.addNoCache(this)
  return this
}

fun HttpResponse.send(channel: Channel, request: HttpRequest?) {
  Responses.send(this, channel, request)
}
