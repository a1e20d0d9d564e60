/*
 * Handles built-in server requests whose path is a fixed prefix, then a numeric page id, then a
 * Base64-encoded script URL. It checks that a VM exists for the id and hands the decoded URL to
 * ScriptSourceUrlAppendingTask on a pooled thread, which writes the response later.
 */
package com.jetbrains.debugger.wip.extension

import com.intellij.openapi.application.ApplicationManager
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.QueryStringDecoder
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.send
import java.util.Base64

internal class ScriptSourceUrlAppender : HttpRequestHandler() {
  override fun isSupported(request: FullHttpRequest) = super.isSupported(request) && HttpRequestHandler.checkPrefix(request.uri(), "FDFA6052-1C12-4655-B658-0DBF2414422D")

  override fun process(urlDecoder: QueryStringDecoder, inRequest: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    // Index 38 is just past the leading slash, the 36-character prefix and its trailing slash.
    val pageHexIdStart = 38
    val pageHexIdEnd = inRequest.uri().indexOf('/', pageHexIdStart + 1)
    val channel = context.channel()
    val vm = findVm(inRequest.uri().substring(pageHexIdStart, pageHexIdEnd).toInt())
    if (vm == null) {
      HttpResponseStatus.INTERNAL_SERVER_ERROR.send(channel, inRequest)
      return true
    }

    // The rest of the URI after the id's slash is Base64 and decodes to the script's original URL.
    val originalUrl = String(Base64.getDecoder().decode(inRequest.uri().substring(pageHexIdEnd + 1)))
    ApplicationManager.getApplication().executeOnPooledThread(ScriptSourceUrlAppendingTask(originalUrl, channel, inRequest))
    return true
  }
}
