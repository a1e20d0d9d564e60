// Stand-in for the IDE host platform's built-in web server API: path lookup, URLs, file sending.

package org.jetbrains.builtInWebServer

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import io.netty.channel.Channel
import io.netty.handler.codec.http.*
import org.jetbrains.ide.BuiltInServerManager
import java.io.File
import java.nio.file.Files

/** A file found under a project root for a request path. */
class PathInfo(val ioFile: File?, val file: VirtualFile?, val root: VirtualFile)

/** Request paths are relative to the project's base folder, and stay in it. */
class WebServerPathToFileManager(private val project: Project) {
  /**
   * Looks only under the project's base folder, unlike the platform's manager, which also searches
   * content and library roots.
   */
  fun getPathInfo(path: String): PathInfo? {
    val root = project.baseDir ?: return null
    val file = if (path.isEmpty()) root else root.findFileByRelativePath(path)?.takeIf { VfsUtilCore.isAncestor(root, it, false) } ?: return null
    return PathInfo(if (file.isInLocalFileSystem) File(file.path) else null, file, root)
  }

  fun findVirtualFile(path: String): VirtualFile? = getPathInfo(path)?.file

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WebServerPathToFileManager = project.getService(WebServerPathToFileManager::class.java)
  }
}

/** Handles a request for a file of a project; true when it sends the answer itself. */
abstract class WebServerFileHandler {
  abstract fun process(pathInfo: PathInfo, canonicalPath: CharSequence, project: Project, request: FullHttpRequest, channel: Channel, projectNameIfNotCustomHost: String?): Boolean
}

object BuiltInWebBrowserUrlProvider {
  /** http://127.0.0.1:port/projectName/relativePath for a file under the project's base folder. */
  @JvmStatic
  fun getUrls(file: VirtualFile, project: Project, currentAuthority: String?): List<Url> {
    val root = project.baseDir ?: return emptyList()
    val path = VfsUtilCore.getRelativePath(file, root, '/') ?: return emptyList()
    val authority = currentAuthority ?: "127.0.0.1:${BuiltInServerManager.getInstance().port}"
    return listOf(Urls.newUrl("http", authority, "/${project.name}/$path"))
  }

  /** Whether the authority is this server's (loopback host, our port). */
  @JvmStatic
  fun compareAuthority(authority: String?): Boolean {
    if (authority.isNullOrEmpty()) return false
    val colon = authority.lastIndexOf(':')
    if (colon < 0 || authority.substring(colon + 1) != BuiltInServerManager.getInstance().port.toString()) return false
    val host = authority.substring(0, colon)
    return host == "localhost" || host == "127.0.0.1" || host == "[::1]"
  }
}

/** Whether [name] is the project's name or the name of its base path (case-insensitively on case-insensitive file systems). */
fun compareNameAndProjectBasePath(name: String, project: Project): Boolean {
  val basePath = project.basePath
  return name.equals(project.name, !SystemInfoRt.isFileSystemCaseSensitive) ||
         basePath != null && basePath.length > name.length && basePath.endsWith(name, !SystemInfoRt.isFileSystemCaseSensitive) && basePath[basePath.length - name.length - 1] == '/'
}

/** The request path of a project file: with the project name when the host is not the project's own. */
fun getRequestPath(canonicalPath: CharSequence, projectNameIfNotCustomHost: String?): String =
  if (projectNameIfNotCustomHost == null) "/$canonicalPath" else "/$projectNameIfNotCustomHost/$canonicalPath"

fun sendIoFile(channel: Channel, file: File, request: HttpRequest) {
  val content = Files.readAllBytes(file.toPath())
  val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, io.netty.buffer.Unpooled.wrappedBuffer(content))
  val name = file.name.lowercase()
  val type = when {
    name.endsWith(".html") || name.endsWith(".htm") -> "text/html; charset=utf-8"
    name.endsWith(".js") || name.endsWith(".mjs") -> "application/javascript; charset=utf-8"
    name.endsWith(".css") -> "text/css; charset=utf-8"
    name.endsWith(".json") || name.endsWith(".map") -> "application/json; charset=utf-8"
    else -> "application/octet-stream"
  }
  response.headers().set(HttpHeaderNames.CONTENT_TYPE, type)
  org.jetbrains.io.Responses.addNoCache(response)
  org.jetbrains.io.Responses.send(response, channel, request)
}
