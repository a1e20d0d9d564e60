// Stand-in for the IDE host platform's built-in server: netty HTTP on 127.0.0.1 serving the registered handlers and the projects' files.

package org.jetbrains.ide

import com.intellij.ide.plugins.PluginRegistry
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.Url
import io.netty.bootstrap.Bootstrap
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.*
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.http.*
import org.jetbrains.builtInWebServer.*
import org.jetbrains.io.Responses
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class BuiltInServerManager private constructor() {
  private val eventLoopGroup = NioEventLoopGroup(2)
  @Volatile private var channel: Channel? = null

  /** Handlers of a request's channel before the HTTP ones (e.g. a WebSocket upgrade); the first that takes the request wins. */
  val upgradeHandlers = CopyOnWriteArrayList<(ChannelHandlerContext, FullHttpRequest) -> Boolean>()

  val port: Int
    get() = BuiltInServerOptions.getInstance().builtInServerPort

  fun isOnBuiltInWebServer(url: Url?): Boolean = url != null && !url.isInLocalFileSystem && BuiltInWebBrowserUrlProvider.compareAuthority(url.authority)

  fun createClientBootstrap(): Bootstrap = Bootstrap().group(eventLoopGroup).channel(NioSocketChannel::class.java)

  /** Starts listening on 127.0.0.1:[port] (once). */
  @Synchronized
  fun start(): BuiltInServerManager {
    if (channel != null) return this
    // Binds only to the configured port, so start() fails if that port is taken. The platform's
    // built-in server instead tries the following ports in turn.
    channel = ServerBootstrap().group(eventLoopGroup).channel(NioServerSocketChannel::class.java)
      .childHandler(object : ChannelInitializer<Channel>() {
        override fun initChannel(ch: Channel) {
          ch.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(10 * 1024 * 1024), RequestHandler())
        }
      })
      .bind(InetAddress.getLoopbackAddress(), port).syncUninterruptibly().channel()
    return this
  }

  @Synchronized
  fun stop() {
    channel?.close()?.syncUninterruptibly()
    channel = null
  }

  private inner class RequestHandler : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(context: ChannelHandlerContext, request: FullHttpRequest) {
      for (handler in upgradeHandlers) {
        if (handler(context, request)) return
      }
      val decoder = QueryStringDecoder(request.uri())
      for (handler in PluginRegistry.getInstance().getExtensions<Any>("com.intellij.httpRequestHandler")) {
        handler as HttpRequestHandler
        if (handler.isSupported(request) && handler.process(decoder, request, context)) return
      }
      if (!serveFile(decoder.path(), request, context.channel())) {
        Responses.sendStatus(HttpResponseStatus.NOT_FOUND, context.channel(), request)
      }
    }

    override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
      com.intellij.openapi.diagnostic.Logger.getInstance(BuiltInServerManager::class.java).warn(cause)
      context.close()
    }
  }

  /** /projectName/path: the file under the project's base folder, offered to the file handlers first. */
  private fun serveFile(path: String, request: FullHttpRequest, channel: Channel): Boolean {
    val slash = path.indexOf('/', 1)
    val projectName = if (slash == -1) path.substring(1) else path.substring(1, slash)
    val project = ProjectManager.getInstance().openProjects.firstOrNull { it.name == projectName } ?: return false
    val relativePath = if (slash == -1) "" else path.substring(slash + 1)
    val pathInfo = WebServerPathToFileManager.getInstance(project).getPathInfo(relativePath) ?: return false
    for (handler in PluginRegistry.getInstance().getExtensions<Any>("com.intellij.webServerFileHandler")) {
      if ((handler as WebServerFileHandler).process(pathInfo, relativePath, project, request, channel, projectName)) return true
    }
    val ioFile = pathInfo.ioFile ?: return false
    if (!ioFile.isFile) return false
    sendIoFile(channel, ioFile, request)
    return true
  }

  companion object {
    private val instance = BuiltInServerManager()

    @JvmStatic
    fun getInstance(): BuiltInServerManager = instance
  }
}
