package com.jetbrains.debugger.wip.extension

import com.intellij.openapi.util.io.BufferExposingByteArrayOutputStream
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.impl.http.DefaultRemoteContentProvider
import com.intellij.util.ObjectUtils
import com.intellij.util.UriUtil
import com.intellij.util.Urls
import com.intellij.util.io.HttpRequests
import com.intellij.util.net.NetUtils
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.ByteBufUtil
import io.netty.channel.Channel
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.util.CharsetUtil
import org.jetbrains.io.addNoCache
import org.jetbrains.io.send
import org.jetbrains.rpc.LOG
import java.io.IOException
import java.nio.CharBuffer

// Downloads the original script and answers with its content followed by a sourceURL comment
internal class ScriptSourceUrlAppendingTask(private val originalUrl: String, private val channel: Channel, private val inRequest: FullHttpRequest) : Runnable {
    override fun run() {
        try {
            val connectionBuilder = DefaultRemoteContentProvider.addRequestTuner(Urls.newFromEncoded(originalUrl), HttpRequests.request(originalUrl))
            connectionBuilder.connect { request ->
                val connection = request.connection
                val contentLength = connection.contentLength
                val out = BufferExposingByteArrayOutputStream(if (contentLength > 0) contentLength else 16 * 1024)
                NetUtils.copyStreamContent(null, request.inputStream, out, contentLength)
                val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                        HttpResponseStatus.OK,
                        ByteBufUtil.encodeString(ByteBufAllocator.DEFAULT, CharBuffer.wrap(String(out.internalBuffer, 0, out.size(), Charsets.UTF_8) + "\n" + "//# sourceURL=" + UriUtil.trimParameters(originalUrl)), CharsetUtil.UTF_8))
                response.addNoCache()
                response.headers().set(HttpHeaderNames.CONTENT_TYPE, connection.getHeaderField("Content-Type"))
                val sourceMapHeader = ObjectUtils.chooseNotNull(connection.getHeaderField("X-SourceMap"), connection.getHeaderField("SourceMap")) as String?
                if (!StringUtil.isEmpty(sourceMapHeader)) {
                    response.headers().set("X-SourceMap", sourceMapHeader)
                    response.headers().set("SourceMap", sourceMapHeader)
                }
                response.send(channel, inRequest)
                null
            }
        } catch (e: IOException) {
            LOG.error(e)
        }
    }
}
