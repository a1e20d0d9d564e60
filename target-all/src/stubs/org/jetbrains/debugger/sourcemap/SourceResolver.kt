// Replacement of the script-debugger library: resolving a source map's sources to URLs.
package org.jetbrains.debugger.sourcemap

import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ObjectIntHashMap
import java.io.File

/**
 * The sources of a map as written ([rawSources]) and made absolute against [baseUrl] (the map's URL,
 * or its directory when not [baseUrlIsFile]). [trimFileScheme] turns `file://` sources into local
 * file URLs.
 */
class SourceResolver(private val rawSources: List<String>,
                     trimFileScheme: Boolean,
                     baseUrl: Url?,
                     private val sourceContents: List<String>?,
                     baseUrlIsFile: Boolean = true) {
  interface Resolver {
    /** The index (a value of [map]) of the source that is [sourceFile], or -1. */
    fun resolve(sourceFile: VirtualFile?, map: ObjectIntHashMap<Url>): Int
  }

  val canonicalizedUrls: Array<Url> = Array(rawSources.size) { canonicalizeUrl(rawSources[it], baseUrl, trimFileScheme, baseUrlIsFile) }

  private val urlToIndex = HashMap<Url, Int>().also { map -> canonicalizedUrls.forEachIndexed { i, url -> map.putIfAbsent(url, i) } }

  fun getSourceIndex(url: Url) = urlToIndex[url] ?: -1

  fun getSource(entry: MappingEntry): Url? = canonicalizedUrls.getOrNull(entry.source)

  fun getRawSource(entry: MappingEntry): String? = rawSources.getOrNull(entry.source)

  fun getSourceContent(entry: MappingEntry) = getSourceContent(entry.source)

  fun getSourceContent(sourceIndex: Int): String? = sourceContents?.getOrNull(sourceIndex)

  /** A local path for the entry's source: its URL's path if local, else the raw source if it is an absolute path. */
  fun getLocalFilePath(entry: MappingEntry): String? {
    val url = getSource(entry) ?: return null
    if (url.isInLocalFileSystem) {
      return url.path
    }
    return getRawSource(entry)?.takeIf { isAbsolute(it) }
  }

  fun findSourceIndex(sourceUrls: List<Url>, sourceFile: VirtualFile?, resolver: NullableLazyValue<Resolver>?): Int {
    for (url in sourceUrls) {
      urlToIndex[url]?.let { return it }
    }
    for (url in sourceUrls) {
      val index = canonicalizedUrls.indexOfFirst { url.equalsIgnoreParameters(it) }
      if (index != -1) {
        return index
      }
    }
    if (sourceFile != null) {
      urlToIndex[Urls.newLocalFileUrl(sourceFile)]?.let { return it }
    }
    val customResolver = resolver?.value ?: return -1
    val map = ObjectIntHashMap<Url>(canonicalizedUrls.size)
    canonicalizedUrls.forEachIndexed { i, url -> map.put(url, i) }
    return customResolver.resolve(sourceFile, map)
  }

  fun findMappings(sourceUrls: List<Url>, sourceMap: SourceMap, sourceFile: VirtualFile?): MappingList? {
    val index = findSourceIndex(sourceUrls, sourceFile, null)
    return if (index == -1) null else sourceMap.getMappingsOrderedBySource(index)
  }

  companion object {
    /** An absolute local path (`/a/b`, `C:\a`, `C:/a`). */
    fun isAbsolute(path: String) = path.startsWith('/') || (path.length > 2 && path[1] == ':' && path[0].isLetter() && (path[2] == '\\' || path[2] == '/'))
  }
}

private val SCHEME_PATTERN = Regex("^[a-zA-Z][a-zA-Z0-9+.-]+:")

internal fun canonicalizeUrl(rawUrl: String, baseUrl: Url?, trimFileScheme: Boolean, baseUrlIsFile: Boolean): Url {
  val url = rawUrl.trim()
  if (trimFileScheme && url.startsWith("file://")) {
    val path = url.removePrefix("file://")
    // file:///C:/x names C:/x
    return Urls.newLocalFileUrl(if (path.length > 3 && path[0] == '/' && path[2] == ':') path.substring(1) else path)
  }
  if (SCHEME_PATTERN.containsMatchIn(url) && !SourceResolver.isAbsolute(url)) {
    return Urls.parseEncoded(url) ?: Urls.newFromEncoded(url)
  }
  if (baseUrl == null) {
    return if (SourceResolver.isAbsolute(url)) Urls.newLocalFileUrl(url) else Urls.newFromEncoded(url)
  }
  return doCanonicalize(url, baseUrl, baseUrlIsFile, true)
}

/**
 * Resolves the relative (or absolute-path) [url] against [baseUrl], removing `.` and `..` segments.
 * With [asLocalFileIfAbsoluteAndExists], an absolute path naming an existing local file becomes that
 * file's URL even if the base is remote.
 */
fun doCanonicalize(url: String, baseUrl: Url, baseUrlIsFile: Boolean, asLocalFileIfAbsoluteAndExists: Boolean): Url {
  if (asLocalFileIfAbsoluteAndExists && SourceResolver.isAbsolute(url) && !baseUrl.isInLocalFileSystem && File(url).exists()) {
    return Urls.newLocalFileUrl(url)
  }

  var path = url.replace('\\', '/')
  if (!path.startsWith('/') && !SourceResolver.isAbsolute(path)) {
    val basePath = baseUrl.path.replace('\\', '/')
    val directory = if (baseUrlIsFile) basePath.substring(0, basePath.lastIndexOf('/') + 1) else if (basePath.endsWith('/')) basePath else "$basePath/"
    path = directory + path
  }
  path = normalizePath(path)
  return if (baseUrl.isInLocalFileSystem) Urls.newLocalFileUrl(path) else Urls.newUrl(baseUrl.scheme!!, baseUrl.authority ?: "", path)
}

private fun normalizePath(path: String): String {
  val segments = ArrayList<String>()
  val parts = path.split('/')
  for ((i, part) in parts.withIndex()) {
    when (part) {
      "." -> if (i == parts.lastIndex) segments.add("")
      ".." -> {
        // never above the root ("" first segment)
        if (segments.isNotEmpty() && !(segments.size == 1 && segments[0].isEmpty())) {
          segments.removeAt(segments.lastIndex)
        }
        if (i == parts.lastIndex) segments.add("")
      }
      else -> segments.add(part)
    }
  }
  return segments.joinToString("/")
}
