// Stand-in for the IDE host platform's built-in server request handler API.

package org.jetbrains.ide

import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.QueryStringDecoder

/** Answers requests to the built-in server; registered as com.intellij.httpRequestHandler. */
abstract class HttpRequestHandler {
  open fun isSupported(request: FullHttpRequest): Boolean = request.method() === HttpMethod.GET || request.method() === HttpMethod.HEAD

  /** True when the request is answered (the handler sends the response). */
  abstract fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean

  companion object {
    /** Whether the URI's first path segment is [prefix]. */
    @JvmStatic
    fun checkPrefix(uri: String, prefix: String): Boolean {
      if (uri.length > prefix.length && uri[0] == '/' && uri.regionMatches(1, prefix, 0, prefix.length, ignoreCase = true)) {
        return uri.length - prefix.length <= 1 || uri[prefix.length + 1] == '/' || uri[prefix.length + 1] == '?'
      }
      return false
    }
  }
}
