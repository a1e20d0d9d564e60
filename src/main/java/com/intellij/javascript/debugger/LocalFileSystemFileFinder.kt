package com.intellij.javascript.debugger

import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.debugger.Script
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds scripts in the local file system by their path. A file found under another url than its own file url is
 * remembered, so breakpoints in it go to the url the VM knows it by.
 */
open class LocalFileSystemFileFinder(private val findByName: Boolean) : DebuggableFileFinder() {
  private val remoteUrls = ConcurrentHashMap<VirtualFile, List<Url>>()

  override fun findFile(url: Url, project: Project): VirtualFile? {
    // When no file is found, nothing is remembered.
    val file = doFindFile(url, project, findByName, null, null) ?: return null
    if (!url.isInLocalFileSystem || url.path != file.path) {
      // A later different url for the same file replaces the list rather than adding to it.
      remoteUrls[file] = listOf(url)
    }
    return file
  }

  protected open fun doFindFile(url: Url, project: Project, findByName: Boolean, sourceContent: String?, script: Script?): VirtualFile? =
    if (url.isInLocalFileSystem) LocalFileSystem.getInstance().findFileByPath(url.path) else null

  protected fun getCachedRemoteUrls(file: VirtualFile): List<Url>? = remoteUrls[file]

  override fun isDebuggable(file: VirtualFile, project: Project) = file.isInLocalFileSystem

  /**
   * A file never reached by another url is reported by its local file url.
   */
  override fun getRemoteUrls(file: VirtualFile): List<Url> = getCachedRemoteUrls(file) ?: listOf(Urls.newLocalFileUrl(file.path))
}
