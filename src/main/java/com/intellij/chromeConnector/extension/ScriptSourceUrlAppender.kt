/*
 * Serves script requests sent to a fixed path prefix. It fetches each script from its original
 * URL, appends a sourceURL comment and returns it with no-cache headers. The request path carries
 * a browser tab id and a Base64-encoded original URL. The tab id must resolve to a Chrome debugger
 * VM through findVm before anything is fetched. The download runs on a pooled thread, and the
 * reply copies the origin's Content-Type and any source map header.
 */
package com.intellij.chromeConnector.extension

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.io.BufferExposingByteArrayOutputStream
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.util.Base64Converter
import com.intellij.util.ObjectUtils
import com.intellij.util.UriUtil
import com.intellij.util.io.HttpRequests
import com.intellij.util.net.NetUtils
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.ByteBufUtil
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.util.CharsetUtil
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.Responses
import org.jetbrains.rpc.LOG
import java.io.IOException
import java.nio.CharBuffer

class ScriptSourceUrlAppender : HttpRequestHandler() {
  /**
   * Besides the base checks, the URI must carry the shared UUID prefix, which the index arithmetic
   * in process relies on.
   */
  override fun isSupported(request: FullHttpRequest) = super.isSupported(request) && checkPrefix(request.uri(), UUID)

  override fun process(urlDecoder: QueryStringDecoder, inRequest: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    // The path is laid out as /UUID/tabId/base64Url, and adding 2 skips the leading slash and the
    // slash after the UUID; with the 36-character UUID, index is 38, the first character of the
    // tab id.
    val index = UUID.length + 2
    // The search starts one past index, so the tab id has at least one character, and the text up
    // to this slash must parse as an Int.
    val endIndex = inRequest.uri().indexOf('/', index + 1)
    val channel = context.channel()
    val vm = findVm(inRequest.uri().substring(index, endIndex).toInt())
    // Without a matching VM the request still counts as handled and is answered with a 500 status.
    if (vm == null) {
      Responses.sendStatus(HttpResponseStatus.INTERNAL_SERVER_ERROR, channel, inRequest)
      return true
    }

    // Everything after the slash that ends the tab id is Base64 text of the original script URL.
    val originalUrl = Base64Converter.decode(inRequest.uri().substring(endIndex + 1))
    // The reply is sent later from this pooled thread, not from the channel handler that called
    // process.
    ApplicationManager.getApplication().executeOnPooledThread(Runnable {
      try {
        HttpRequests.request(originalUrl).connect(object : HttpRequests.RequestProcessor<Void> {
          override fun process(request: HttpRequests.Request): Void? {
            val connection = request.connection
            val contentLength = connection.contentLength
            // When the length is unknown, contentLength is -1, so the buffer starts at 16 KiB and
            // grows as needed.
            val out = BufferExposingByteArrayOutputStream(if (contentLength > 0) contentLength else 16 * 1024)
            NetUtils.copyStreamContent(null as ProgressIndicator?, request.inputStream, out, contentLength)
            // The internal buffer can be longer than the data, so only size() bytes are decoded,
            // always as UTF-8 whatever the origin declared.
            val content = String(out.internalBuffer, 0, out.size(), CharsetToolkit.UTF8_CHARSET)
            // append a sourceURL comment so the debugger maps the script to its original location
            val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                                                   ByteBufUtil.encodeString(ByteBufAllocator.DEFAULT,
                                                                            CharBuffer.wrap(content + "\n//# sourceURL=" + UriUtil.trimParameters(originalUrl)),
                                                                            CharsetUtil.UTF_8))
            Responses.addNoCache(response)
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, connection.getHeaderField("Content-Type"))

            // X-SourceMap wins when both headers are present, and the chosen value is written
            // under both names.
            val sourceMapHeader = ObjectUtils.chooseNotNull<String>(connection.getHeaderField("X-SourceMap"), connection.getHeaderField("SourceMap"))
            if (!StringUtil.isEmpty(sourceMapHeader)) {
              response.headers().set("X-SourceMap", sourceMapHeader)
              response.headers().set("SourceMap", sourceMapHeader)
            }

            Responses.send(response, channel, inRequest)
            return null
          }
        })
      }
      catch (e: IOException) {
        // A failed download is only logged here.
        LOG.error(e)
      }
    })
    // True marks the request as handled even though the reply has not been sent yet.
    return true
  }
}
