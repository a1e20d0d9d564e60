/*
 * Connects a debugger to a browser page over the remote debugging protocol by reusing one channel
 * for two protocols. It first sends an HTTP GET for /json, reads the list of debuggable pages in
 * connectToPage, and picks one by url, by bootstrapUrl or by asking the user. connectDebugger then
 * upgrades the same channel to a WebSocket and builds a StandaloneWipVm on it. The vmResult
 * promise is the shared outcome: each stage either rejects it with an error or resolves it with
 * the VM. startProcessing then reacts to detach events and, when bootstrapUrl is set, runs
 * WipVmBootstrap before the inherited processing.
 */
package com.jetbrains.debugger.wip

import com.google.gson.stream.JsonReader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.MultiThreadEventLoopGroup
import com.intellij.util.io.socketConnection.ConnectionStatus
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBufInputStream
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.MultithreadEventLoopGroup
import io.netty.handler.codec.http.DefaultFullHttpRequest
import io.netty.handler.codec.http.FullHttpResponse
import io.netty.handler.codec.http.HttpClientCodec
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler.ClientHandshakeStateEvent
import io.netty.handler.codec.http.websocketx.WebSocketVersion
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.debugger.connection.chooseDebuggee
import org.jetbrains.io.addListener
import org.jetbrains.io.handler
import org.jetbrains.io.oioClientBootstrap
import org.jetbrains.io.SimpleChannelInboundHandlerAdapter
import org.jetbrains.wip.StandaloneWipVm
import org.jetbrains.wip.WipVm
import org.jetbrains.wip.protocol.inspector.DetachedEventData
import org.jetbrains.wip.protocol.network.SetCacheDisabled
import java.net.InetSocketAddress
import java.net.URI
import kotlin.io.reader

open class WipRemoteVmConnection(
  val url: Url? = null,
  private val bootstrapUrl: String? = null) : RemoteVmConnection() {
  /**
   * Subclasses can override this to supply another client bootstrap; the default is the oio client
   * bootstrap.
   */
  protected open fun createBootstrap() = oioClientBootstrap()

  override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap {
    // The port is used only to build the Host header of the /json request.
    val port = address.port
    val bootstrap = createBootstrap()
    bootstrap.handler(handler {
      // The aggregator limit is 10 MiB (10 * 1048576 = 10485760 bytes), and it makes the whole
      // /json reply arrive as a single FullHttpResponse.
      it.pipeline().addLast(HttpClientCodec(), HttpObjectAggregator(10 * 1048576), object : SimpleChannelInboundHandlerAdapter<FullHttpResponse>() {
        override fun channelActive(context: ChannelHandlerContext) {
          super.channelActive(context)

          // The request is sent as soon as the channel becomes active, and a failed write rejects
          // vmResult.
          val request = DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.GET, "/json")
          request.headers().set(HttpHeaderNames.HOST, "localhost:$port")
          request.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE)
          request.headers().set(HttpHeaderNames.ACCEPT, "*/*")
          context.channel().writeAndFlush(request).addListener {
            if (!it.isSuccess) {
              vmResult.setError(it.cause())
            }
          }
        }

        override fun messageReceived(context: ChannelHandlerContext, message: FullHttpResponse) {
          try {
            // The handler removes itself first, so later traffic on the channel, once the
            // WebSocket handlers are added, never reaches it again. Any throw, such as malformed
            // JSON or a missing page url hit by !!, rejects vmResult.
            context.channel().pipeline().remove(this)
            connectToPage(context, message, vmResult)
          }
          catch (e: Throwable) {
            vmResult.setError(e)
          }
        }

        override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
          vmResult.setError(cause)
          context.close()
        }
      })
    })
    return bootstrap
  }

  internal fun connectToPage(context: ChannelHandlerContext, message: FullHttpResponse, result: AsyncPromise<Vm>) {
    // The body must be a JSON array of objects; only the url, title and webSocketDebuggerUrl
    // fields of each object are kept, and all other fields are skipped.
    val reader = JsonReader(ByteBufInputStream(message.content()).reader())
    reader.beginArray()
    val debuggablePages = SmartList<DebuggablePage>()
    while (reader.hasNext()) {
      reader.beginObject()
      var pageUrl: String? = null
      var webSocketDebuggerUrl: String? = null
      var title: String? = null
      while (reader.hasNext()) {
        when (reader.nextName()) {
          "webSocketDebuggerUrl" -> webSocketDebuggerUrl = reader.nextString()
          "url" -> pageUrl = reader.nextString()
          "title" -> title = reader.nextString()
          else -> reader.skipValue()
        }
      }
      reader.endObject()

      // With no url set, every debuggable page is collected and the user chooses one; a page that
      // another debugger is attached to has no webSocketDebuggerUrl and is left out.
      if (url == null) {
        webSocketDebuggerUrl?.let { debuggablePages.add(DebuggablePage(title!!, pageUrl!!, it)) }
      }
      else if (if (bootstrapUrl == null) Urls.equals(url, Urls.newFromEncoded(pageUrl!!), SystemInfo.isFileSystemCaseSensitive, true) else bootstrapUrl == pageUrl) {
        connectDebugger(pageUrl!!, webSocketDebuggerUrl!!, context, result)
        return
      }
    }

    if (url == null) {
      chooseDebuggee(debuggablePages, -1) { "${it.title} (${it.url})" }
        .done { connectDebugger(it.url, it.webSocketDebuggerUrl, context, result) }
        .rejected { result.setError(it) }
    }
    else {
      // This is reached only when url is set and no page matched it.
      result.setError("Cannot find page $url to connect")
    }
  }

  private fun connectDebugger(url: String, webSocketDebuggerUrl: String, context: ChannelHandlerContext, result: AsyncPromise<Vm>) {
    // The frame size limit is 100 MiB (104857600 bytes), ten times the 10 MiB limit used for the
    // /json HTTP response. No Origin header is sent: the browser refuses a debugger connection that
    // names an origin it was not told to allow.
    val handshaker = WebSocketClientHandshakerFactory.newHandshaker(URI.create(webSocketDebuggerUrl), WebSocketVersion.V13, null, false, null, 100 * 1024 * 1024, true, false, -1, false, false)
    // These handlers go after the HTTP codec already in the pipeline, and the adapter acts only on
    // the handshake-complete event.
    context.channel().pipeline().addLast(WebSocketClientProtocolHandler(handshaker), object : ChannelInboundHandlerAdapter() {
      override fun userEventTriggered(context: ChannelHandlerContext, event: Any) {
        if (event === ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) {
          // The adapter is removed before the VM is built, so a repeated event cannot create a
          // second VM.
          context.channel().pipeline().remove(this)

          val vm = StandaloneWipVm(debugEventListener, url, context.channel())
          val debuggerEnabled = vm.enableDebugger()
          val application = ApplicationManager.getApplication()
          // The browser cache is disabled only in unit-test or headless runs.
          if (application.isUnitTestMode || application.isHeadlessEnvironment) {
            vm.commandProcessor.send(SetCacheDisabled(true))
          }
          // The VM is handed on (and the breakpoints sent) once the debugger has answered: a page still
          // loading answers later commands first, with "Debugger agent is not enabled".
          debuggerEnabled.processed { result.setResult(vm) }
        }
      }

      override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
        result.setError(cause)
        context.close()
      }
    })
    // On success HANDSHAKE_ISSUED is fired; on failure the cause is sent down the pipeline as an
    // exception event.
    val f = handshaker.handshake(context.channel())
    f.addListener {
      if (f.isSuccess) {
        context.fireUserEventTriggered(ClientHandshakeStateEvent.HANDSHAKE_ISSUED)
      }
      else {
        context.fireExceptionCaught(f.cause())
      }
    }
  }

  /**
   * A detach event with the reason "targetCrashed" closes the connection with DISCONNECTED status;
   * any other reason closes it with DETACHED.
   */
  override fun startProcessing() {
    (vm as WipVm).commandProcessor.eventMap.add(DetachedEventData.TYPE) {
      if (it.reason() == "targetCrashed") {
        close("${ConnectionStatus.DISCONNECTED.statusText} (tab crashed)", ConnectionStatus.DISCONNECTED)
      }
      else {
        close("${ConnectionStatus.DISCONNECTED.statusText} (tab was closed or Web Inspector was opened)", ConnectionStatus.DETACHED)
      }
    }

    if (bootstrapUrl == null) {
      super.startProcessing()
      // an attached page has no bootstrap to enable its console: the debug process listens to it by now
      (vm as WipVm).enableConsole()
    }
    else {
      // Here the inherited processing waits until the bootstrap init completes, and url must not
      // be null.
      WipVmBootstrap(vm as WipVm).init(url!!).done { super.startProcessing() }
    }
  }

  /**
   * Holds the three kept fields of one /json entry, and only for entries that had a
   * webSocketDebuggerUrl.
   */
  private class DebuggablePage(val title: String, val url: String, val webSocketDebuggerUrl: String)
}

/**
 * A shared event loop group with three threads.
 */
val EVENT_LOOP_GROUP: MultithreadEventLoopGroup = MultiThreadEventLoopGroup(3)

fun InetSocketAddress.toHttpHeaderHostField(): String {
  // An HttpInetSocketAddress supplies its originalHostName; any other address uses hostName. For
  // example, localhost on port 9222 gives "localhost:9222".
  val hostname = (this as? HttpInetSocketAddress)?.originalHostName ?: hostName
  return "$hostname:$port"
}
