/*
 * Intercepts built-in web server requests for .js files while JavaScript debug sessions exist,
 * finds the script's source map, maps it to a project file, and preloads the decoded map into each
 * debug process. The data goes from the request path to a script URL, then to the map's absolute
 * URL, then to a project-relative path and finally to the map file's contents. The script is sent
 * only after the promises collected from sourceMapFound have finished. Returning false leaves the
 * request to other handlers.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.openapi.project.Project
import com.intellij.util.Consumer
import com.intellij.util.SmartList
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JsFileUtil
import com.jetbrains.javascript.debugger.LOG
import io.netty.channel.Channel
import io.netty.handler.codec.http.FullHttpRequest
import java.io.File
import org.jetbrains.builtInWebServer.PathInfo
import org.jetbrains.builtInWebServer.WebServerFileHandler
import org.jetbrains.builtInWebServer.WebServerPathToFileManager
import org.jetbrains.builtInWebServer.getRequestPath
import org.jetbrains.builtInWebServer.sendIoFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.io.getHost
import org.jetbrains.io.getUriScheme

class SourceMapDetectorFileHandler : WebServerFileHandler() {
  override fun process(pathInfo: PathInfo,
                       canonicalPath: CharSequence,
                       project: Project,
                       request: FullHttpRequest,
                       channel: Channel,
                       projectNameIfNotCustomHost: String?): Boolean {
    val ioFile = pathInfo.ioFile
    // The extension check ignores case, so "App.JS" qualifies; a request with no backing file is
    // declined.
    if (ioFile == null || !ioFile.name.endsWith(".js", true)) {
      return false
    }

    val debugProcesses = XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess::class.java)
    if (debugProcesses.isEmpty()) {
      // no active debuggers, nothing to do
      return false
    }

    val sourceMapUrl = getSourceMapUrl(ioFile) ?: return false

    // Rebuilds the URL the browser asked for, with scheme and host taken from the channel and
    // request, so a relative map reference resolves against it.
    val scriptUrl = Urls.newUrl(getUriScheme(channel), getHost(request), getRequestPath(canonicalPath, projectNameIfNotCustomHost))
    // http://localhost:63342/project/src/dir/file.js
    // http://localhost:63342/project/stripped/js/file.js
    // $MAP_FILE$/src/dir/file.js.map
    // to
    // project/$MAP_FILE$/src/dir/file.js.map
    // only source maps served by the built-in web server are preloaded
    val absoluteUrl = canonicalizeUrl(sourceMapUrl, scriptUrl)
    if (!JsFileUtil.isOnBuiltInWebServer(absoluteUrl)) {
      return false
    }

    var mapFilePath = absoluteUrl.path
    // Example with project name "project": for "/project/src/a.js.map", "project" starts at index
    // 1 and index 8 is '/', so substring(9) gives "src/a.js.map". With a custom host (null name),
    // only the leading slash is dropped.
    if (projectNameIfNotCustomHost == null) {
      // remove first '/'
      mapFilePath = mapFilePath.substring(1)
    }
    else if (mapFilePath.length > projectNameIfNotCustomHost.length + 1 &&
             mapFilePath.startsWith(projectNameIfNotCustomHost, 1, false) &&
             mapFilePath[projectNameIfNotCustomHost.length + 1] == '/') {
      mapFilePath = mapFilePath.substring(projectNameIfNotCustomHost.length + 2)
    }
    else {
      // doesn't belong to current project
      if (LOG.isDebugEnabled) {
        LOG.debug("SourceMap $absoluteUrl doesn't belong to current project $projectNameIfNotCustomHost")
      }
      return false
    }

    val pathToFileManager = WebServerPathToFileManager.getInstance(project)
    val mapFileIoFile = pathToFileManager.getPathInfo(mapFilePath)?.ioFile ?: return false

    // The map is read once and shared by every debug process.
    val sourceMapData = mapFileIoFile.loadFile()
    val promises = SmartList<Promise<out Any?>>()
    for (debugProcess in debugProcesses) {
      if (debugProcess.isFilesOnlyInLocalFileSystem) {
        // built-in server is not used, do nothing
        continue
      }

      // source map for this script is already preloaded
      if (debugProcess.preloadedSourceMaps.containsScript(scriptUrl)) {
        continue
      }

      // A false result from add means the map is already registered, so sourceMapFound is not
      // repeated.
      val sourceMap: SourceMap = debugProcess.decodeSourceMap(sourceMapData, scriptUrl, true) ?: continue
      if (debugProcess.preloadedSourceMaps.add(absoluteUrl, sourceMap, scriptUrl)) {
        debugProcess.sourceMapFound(sourceMap, null, scriptUrl, promises)
      }
    }

    Promise.all(promises).processed(Consumer {
      sendIoFile(channel, ioFile, request)
    })
    // True claims the request even though the response is sent later, from the callback.
    return true
  }
}
