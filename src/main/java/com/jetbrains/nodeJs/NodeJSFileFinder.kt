/*
 * Resolves the script URLs that the Node.js debugger reports into IDE files, and maps files back
 * to URLs. Lookup tries core modules, then remote lookup for non-local URLs, then the inherited
 * local lookup. The reverse mapping prefers cached URLs.
 */
package com.jetbrains.nodeJs

import com.intellij.javascript.debugger.LocalFileSystemFileFinder
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.nodejs.library.NodeJsCoreLibraryManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import org.jetbrains.debugger.Script

internal class NodeJSFileFinder(project: Project) : LocalFileSystemFileFinder(false) {
  private val coreLibraryManager: NodeJsCoreLibraryManager = NodeJsCoreLibraryManager.getInstance(project)

  private val httpFinder: RemoteDebuggingFileFinder = RemoteDebuggingFileFinder(parent = DebuggableFileFinderImpl(project, null))

  override fun doFindFile(url: Url, project: Project, findByName: Boolean, sourceContent: String?, script: Script?): VirtualFile? {
    // The ".js" suffix is trimmed before the core lookup, so "fs.js" is searched as "fs" and
    // "internal/util.js" as "internal/util".
    if (isModuleName(url)) {
      val file = coreLibraryManager.findCoreModuleFileByName(StringUtil.trimEnd(url.path, ".js"))
      if (file != null) {
        return file
      }
    }

    // A null result here falls through to the inherited lookup rather than failing.
    if (!url.isInLocalFileSystem) {
      val file = httpFinder.findFile(url, project)
      if (file != null) {
        return file
      }
    }

    // Reached when neither earlier lookup found a file.
    return super.doFindFile(url, project, findByName, sourceContent, script)
  }

  /**
   * Cached URLs win even for core module files.
   */
  override fun getRemoteUrls(file: VirtualFile): List<Url> {
    val cachedUrls = getCachedRemoteUrls(file)
    if (cachedUrls != null) {
      return cachedUrls
    }
    // core module files are addressed by their bare file name
    return if (coreLibraryManager.isCoreModuleLibraryFile(file)) listOf(Urls.newLocalFileUrl(file.name)) else super.getRemoteUrls(file)
  }

  companion object {
    // a core module, which node names by its file name inside node ("fs.js", "internal/util.js") instead of a path
    fun isModuleName(path: String) = path.isNotEmpty() && !FileUtil.isAbsolute(path)

    /**
     * Non-local URLs never count as module names, whatever their path.
     */
    fun isModuleName(url: Url) = url.isInLocalFileSystem && isModuleName(url.path)
  }
}
