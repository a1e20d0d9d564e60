package com.jetbrains.nwjs

import com.google.common.io.Files
import com.google.gson.stream.JsonReader
import com.intellij.execution.ExecutionException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.URLUtil
import com.intellij.util.io.isFile
import java.io.File
import java.io.Reader
import java.nio.file.Paths
import java.util.regex.Pattern
import org.jetbrains.debugger.sourcemap.SourceResolver

internal val LOG = Logger.getInstance(NwjsProcessState::class.java)

/**
 * Matches prefixes like "[123:456/789:INFO:CONSOLE", which are treated as skipped console output.
 */
internal val SKIPPED_CONSOLE_MESSAGE_PATTERN = Pattern.compile("^\\[\\d+:\\d+/\\d+:[A-Z]+:CONSOLE")

const val PACKAGE_JSON = "package.json"

/**
 * Returns the first top-level "main" string, or null if absent. The reader is always closed, even
 * when the JSON is malformed.
 */
private fun getMainUrl(reader: Reader): String? {
  try {
    val jsonReader = JsonReader(reader)
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
      if (jsonReader.nextName() == "main") {
        return jsonReader.nextString()
      }
      else {
        jsonReader.skipValue()
      }
    }
    return null
  }
  finally {
    reader.close()
  }
}

/**
 * A missing package.json fails the launch, while a manifest without "main" returns null.
 */
internal fun getMainUrlFromManifest(parent: File): String? {
  val file = File(parent, PACKAGE_JSON)
  if (file.exists()) {
    return getMainUrl(Files.newReader(file, CharsetToolkit.UTF8_CHARSET))
  }
  else {
    throw ExecutionException("Manifest file not found, package.json not exists")
  }
}

internal fun parseRawUrl(url: String?, parentPath: String?): Url {
  if (url == null) {
    throw ExecutionException("Cannot get main URL")
  }

  val absoluteUrl = if (URLUtil.containsScheme(url) || SourceResolver.isAbsolute(url)) url else "file://$parentPath/$url"
  val parsedUrl: Url? = Urls.parseEncoded(absoluteUrl)
  if (parsedUrl != null) {
    // Local URLs must point to an existing regular file; remote URLs are not checked.
    if (parsedUrl.isInLocalFileSystem && !Paths.get(parsedUrl.getPath()).isFile()) {
      throw ExecutionException("Main file not valid")
    }
    return parsedUrl
  }
  else {
    throw ExecutionException("Cannot parse main URL: $absoluteUrl")
  }
}
