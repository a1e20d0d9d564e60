/*
 * Scans local directories mapped to URLs and preloads the source maps found there into the debug
 * process's shared PreloadedSourceMapList. collectSourceMaps runs the scan only for a non-empty
 * mapping. collect passes each directory, with the URL it is mapped from, to resolveSourcemaps.
 * That method first decodes every .js.map file, then looks in the remaining files for inline
 * data-URI maps.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.google.common.collect.BiMap
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.Urls
import com.intellij.util.io.URLUtil
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.LOG

import gnu.trove.THashSet

import java.io.File
import java.io.IOException

class SourceMapCollector(private val debugProcess: JavaScriptDebugProcess<*>) {
  private var list: PreloadedSourceMapList

  init {
    this.list = debugProcess.preloadedSourceMaps
  }

  fun collect(mappings: BiMap<String, VirtualFile>): PreloadedSourceMapList? {
    for (file in mappings.values) {
      val ioDir = File(file.path)
      if (ioDir.isDirectory) {
        // inverse() gives the one URL string mapped to this directory, since a BiMap keeps values
        // unique.
        resolveSourcemaps(ioDir, mappings.inverse()[file]!!)
      }
    }
    return list
  }

  private fun resolveSourcemaps(dir: File, url: String) {
    val children = dir.listFiles { _, name -> name.endsWith(".js") || name.endsWith(".js.map") }
    if (children == null || children.isEmpty()) {
      return
    }

    val baseUrl = Urls.newFromIdea(url)
    val baseLocalFsUrl = Urls.newLocalFileUrl(dir.absolutePath)
    val scriptsWithSourceMaps = THashSet<File>()

    // first, preload regular maps
    for (file in children) {
      val fileName = file.name
      if (fileName.endsWith(".js.map")) {
        try {
          // Sources named in the map resolve against the directory's local file URL, not the
          // remote base URL.
          val map = debugProcess.decodeSourceMap(file.loadFile(), baseLocalFsUrl, false)
          if (map != null) {
            // Without an outFile, the script name is the map name minus ".map", so app.js.map
            // gives app.js.
            val scriptFileName = map.outFile ?: fileName.substring(0, fileName.length - ".map".length)
            scriptsWithSourceMaps.add(file)
            if (!list.add(createUrl(baseUrl, fileName), map, createUrl(baseUrl, scriptFileName))) {
              LOG.warn("map for " + createUrl(baseUrl, scriptFileName) + " is already preloaded")
            }
          }
        }
        catch (e: Exception) {
          LOG.error(e)
        }

      }
    }
    for (file in children) {
      // The set holds only decoded .map files, so every .js file, and any map that failed to
      // decode, reaches processScript.
      if (!scriptsWithSourceMaps.contains(file)) {
        try {
          processScript(baseUrl, file)
        }
        catch (e: IOException) {
          LOG.error(e)
        }

      }
    }
  }

  private fun processScript(baseUrl: Url, file: File) {
    val sourceMapUrl = getSourceMapUrl(file)
    if (sourceMapUrl == null || !URLUtil.isDataUri(sourceMapUrl)) {
      return
    }

    val scriptUrl = createUrl(baseUrl, file.getName())
    val data = loadFromDataUri(sourceMapUrl, scriptUrl, debugProcess.session)
    if (data == null) {
      return
    }

    val map = debugProcess.decodeSourceMap(data, baseUrl, false, null)
    if (map != null) {
      // An inline map is registered with the script URL as both its map URL and its script URL.
      list.add(scriptUrl, map, scriptUrl)
    }
  }
}

/**
 * Appends the name after a slash, so base path /static and app.js give /static/app.js, with no
 * parameters.
 */
private fun createUrl(baseUrl: Url, path: CharSequence) = UrlImpl(baseUrl.scheme, baseUrl.authority, "${baseUrl.path}/$path", null)

fun collectSourceMaps(debugProcess: JavaScriptDebugProcess<*>, mappings: BiMap<String, VirtualFile>) {
  if (!mappings.isEmpty()) {
    SourceMapCollector(debugProcess).collect(mappings)
  }
}
