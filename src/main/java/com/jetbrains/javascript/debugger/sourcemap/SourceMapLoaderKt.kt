/*
 * Loads source map text and finds the sourceMappingURL reference at the end of generated scripts.
 * Source maps come from three places: local files are read whole, http and https URLs are fetched
 * with the Apache fluent client, and data URIs are decoded, from base64 when marked so. For a
 * local File, tail reads only the last line, scanning backward from the end, and matches it with
 * the line pattern. Other VirtualFiles are loaded whole and matched with the pattern that also
 * requires a line break before the comment. Most failures are logged and become null.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Base64
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.URLUtil
import com.intellij.util.net.HttpConfigurable
import com.intellij.openapi.util.text.StringUtil
import com.intellij.xdebugger.XDebugSession
import io.netty.util.CharsetUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.io.inputStream
import kotlin.io.reader
import kotlin.io.use
import org.apache.http.HttpResponse
import org.apache.http.client.ResponseHandler
import org.apache.http.client.fluent.Request
import org.jetbrains.debugger.sourcemap.doCanonicalize
import org.jetbrains.io.JsonReaderEx.CharSequenceBackedByChars
import org.jetbrains.io.LocalFileFinder
import org.jetbrains.rpc.LOG

private const val REFERENCE_LINE = "//(?:@|#)[ \\t]sourceMappingURL=[ \\t]*(?:file://)?([^\\r\\n]*)\\s*(?:\\*/\\s*)?$"

/**
 * The leading CR or LF forces the match in a whole-file text to begin at the start of a line.
 */
private val REFERENCE_PATTERN_FILE = Pattern.compile("[${'\\'}r${'\\'}n]$REFERENCE_LINE")!!
private val REFERENCE_PATTERN_LINE = Pattern.compile(REFERENCE_LINE)!!

/**
 * Returns null for schemes other than local, http or https. It also returns null for a status of
 * 400 or above, a missing or empty body, or a thrown exception.
 */
fun loadSourceMapData(parsedUrl: Url): CharSequence? {
  if (parsedUrl.isInLocalFileSystem) {
    try {
      val baseFile = LocalFileFinder.findFile(parsedUrl.path)
      return baseFile?.loadFile()
    }
    catch (e: IOException) {
      LOG.info(e)
    }
  }
  else if (parsedUrl.scheme != "http" && parsedUrl.scheme != "https") {
    LOG.warn("Cannot load source map from '$parsedUrl': scheme ${parsedUrl.scheme} is not supported")
    return null
  }

  val start = System.nanoTime()
  val url = parsedUrl.toExternalForm()
  try {
    return Request.Get(url).connectTimeout(HttpConfigurable.CONNECTION_TIMEOUT).socketTimeout(HttpConfigurable.READ_TIMEOUT).execute().handleResponse(object : ResponseHandler<CharSequence> {
      override fun handleResponse(response: HttpResponse): CharSequence? {
        val statusLine = response.statusLine
        if (statusLine.statusCode >= 400) {
          return null
        }

        val entity = response.entity
        val contentLength = entity?.contentLength ?: return null
        if (contentLength == 0L) {
          return null
        }

        val reader = entity.content.reader()
        // Kotlin's reader() decodes as UTF-8. A known length presizes the char array.
        return if (contentLength > 0) loadFile(reader, contentLength.toInt()) else CharSequenceBackedByChars(FileUtil.adaptiveLoadText(reader))
      }
    })
  }
  catch (e: Exception) {
    LOG.error(e)
  }
  finally {
    // Runs in finally, so the timing is logged on success and on failure alike.
    if (LOG.isDebugEnabled) {
      LOG.debug(String.format("Load %s took %d ms", url, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)))
    }
  }

  return null
}

fun getStringFromDataUri(dataUrl: String): String? {
  val matcher = URLUtil.DATA_URI_PATTERN.matcher(StringUtil.unquoteString(dataUrl))
  if (matcher.matches()) {
    try {
      val content = matcher.group(4)
      // Group 3 carries the ";base64" marker and group 4 the payload. A plain payload is returned
      // unchanged, without percent-decoding.
      return if (";base64".equals(matcher.group(3), ignoreCase = true)) Base64.decode(content).toString(Charsets.UTF_8) else content
    }
    catch (e: IllegalArgumentException) {
      LOG.warn(e)
    }
  }
  return null
}

/**
 * A decode failure is reported to the session, if there is one, and logged. An empty decoded
 * string also yields null.
 */
fun loadFromDataUri(sourceMapUrl: String, baseFileUrl: Url, session: XDebugSession?): CharSequence? {
  val sourceMapData = getStringFromDataUri(sourceMapUrl)
  if (sourceMapData == null) {
    val message = "Cannot decode sourcemap data URI $baseFileUrl"
    session?.reportError(message)
    LOG.error(message)
    return null
  }
  return if (sourceMapData.isEmpty()) null else sourceMapData
}

/**
 * Text containing "://", or any text when there is no base, is parsed as an already encoded
 * absolute URL. Everything else is resolved against baseUrl.
 */
fun canonicalizeUrl(url: String, baseUrl: Url?) = if (baseUrl == null || url.contains("://")) Urls.newFromEncoded(url) else doCanonicalize(url, baseUrl, true, false)

/**
 * Decodes with the file's own charset. The File variant below uses UTF-8.
 */
fun VirtualFile.loadFile() = loadFile(inputStream.reader(charset), length.toInt())

fun File.loadFile() = loadFile(inputStream().reader(), length().toInt())

/**
 * The length is a byte count used as char capacity. Reading stops at end of stream, so multibyte
 * text yields fewer chars than length. The reader is closed by use.
 */
private fun loadFile(reader: InputStreamReader, length: Int): CharSequence {
  return reader.use {
    val chars = CharArray(length)
    var count = 0
    while (count < chars.size) {
      val n = reader.read(chars, count, chars.size - count)
      if (n <= 0) {
        break
      }
      count += n
    }
    CharSequenceBackedByChars(chars, 0, count)
  }
}

fun getSourceMapUrl(file: VirtualFile): String? {
  try {
    if (file.isInLocalFileSystem) {
      return getSourceMapUrl(File(file.path))
    }
    else {
      val sequence = file.loadFile()
      return getSourceMapUrl(sequence, REFERENCE_PATTERN_FILE)
    }
  }
  catch (e: IOException) {
    LOG.error(e)
    return null
  }
}

fun getSourceMapUrl(file: File): String? {
  val sequence = tail(file)
  return getSourceMapUrl(sequence, REFERENCE_PATTERN_LINE)
}

private fun getSourceMapUrl(string: CharSequence?, pattern: Pattern) = string?.let {
  val matcher = pattern.matcher(it)
  if (matcher.find()) matcher.group(1) else null
}

/**
 * The lines in buffer are filled from bytes bottom up. So, the code must
 *  - decode used part of buffer
 *  - append it to single string buffer
 */
fun tail(file: File): CharSequence? {
  // For example, a 10000-byte file is read at offsets 5904, then 1808, then 0. The last read
  // shrinks the buffer to 1808 bytes.
  val fileSize = file.length().toInt()
  var bufferSize = Math.min(4096, fileSize)

  FileInputStream(file).use {
    // While trim holds, trailing CR and LF bytes are cut off by lowering the limit. trim persists
    // across chunks until the first other byte appears.
    var trim = true
    var stringBuilder: StringBuilder? = null
    var charBuffer: CharBuffer? = null
    val channel = it.channel
    val buffer = ByteBuffer.allocate(bufferSize)

    var position = (fileSize - bufferSize)
    while (position >= 0) {
      channel.position(position.toLong())
      var n = 0
      var read = 0
      // Repeats reads until the buffer is full or the channel returns nothing.
      while (true) {
        if (read < bufferSize) {
          n = channel.read(buffer)
        }
        else {
          break
        }

        if (n <= 0) {
          break
        }
        read += n
      }

      n = buffer.position() - 1
      while (n >= 0) {
        val c = buffer.get(n).toChar()
        if (trim) {
          if (c != '\n' && c != '\r') trim = false
          else {
            buffer.limit(n)
            n--
            continue
          }
        }

        // The last line starts after this LF. Its bytes are decoded and prepended to any text kept
        // from later chunks.
        if (c == '\n') {
          buffer.position(n + 1)
          if (charBuffer == null) {
            charBuffer = CharBuffer.allocate(buffer.remaining())
          }
          return decodeString(buffer, charBuffer!!).let { if (stringBuilder == null) it else stringBuilder!!.insert(0, it) }
        }
        n--
      }

      if (stringBuilder == null) {
        stringBuilder = StringBuilder(bufferSize * 2)
      }
      if (charBuffer == null) {
        charBuffer = CharBuffer.allocate(bufferSize)
      }
      buffer.position(0)
      // When a chunk has no LF, it is decoded whole and kept in front of the text already
      // collected.
      stringBuilder.insert(0, decodeString(buffer, charBuffer!!))
      buffer.clear()
      charBuffer.clear()
      if (position == 0) {
        break
      }
      else if (position < bufferSize) {
        bufferSize = position
        buffer.limit(position)
        position = 0
      }
      else {
        position -= bufferSize
      }
    }
  }

  // Reached only when no LF precedes the last line, so a single-line file yields null.
  return null
}

/**
 * Uses a fresh decoder on each call, and malformed UTF-8 throws. The result is the shared
 * charBuffer flipped for reading, so it must be copied before the buffer is cleared.
 */
private fun decodeString(byteBuffer: ByteBuffer, charBuffer: CharBuffer): CharSequence {
  val decoder = CharsetUtil.getDecoder(CharsetToolkit.UTF8_CHARSET)
  var coderResult = decoder.decode(byteBuffer, charBuffer, true)
  if (!coderResult.isUnderflow) {
    coderResult.throwException()
  }

  coderResult = decoder.flush(charBuffer)
  if (!coderResult.isUnderflow) {
    coderResult.throwException()
  }

  charBuffer.flip()
  return charBuffer
}
