/*
 * Resolves a URL's path to a VirtualFile, first as an absolute local path and then by matching
 * ever shorter suffixes of the path against module content roots, with web modules tried before
 * the rest. A file counts as debuggable only when it is in the local file system, and its single
 * remote URL is a local file URL built from its path.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.WebModuleTypeBase
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls

open class BaseNodeJsFileFinder : DebuggableFileFinder() {
  override fun findFile(url: Url, project: Project): VirtualFile? {
    val path = FileUtilRt.toSystemIndependentName(url.path)
    var result = LocalFileSystem.getInstance().findFileByPath(path)
    if (result == null) {
      val basePath = project.basePath
      // A refreshed lookup is tried only for paths strictly inside the project base path, so the
      // base path itself does not qualify.
      if (basePath != null && FileUtil.isAncestor(basePath, path, true)) {
        result = LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
      }
    }

    if (result != null) {
      return result
    }

    var index = path.indexOf('/', 0)
    val contentFiles = SmartList<VirtualFile>()
    val webContentFiles = SmartList<VirtualFile>()
    for (module in ModuleManager.getInstance(project).modules) {
      (if (WebModuleTypeBase.isWebModule(module)) webContentFiles else contentFiles).addAll(ModuleRootManager.getInstance(module).contentRoots)
    }

    // try each path suffix against the content roots, web modules first
    var candidate: VirtualFile?
    while (index != -1) {
      // For "/a/b/c.js" the suffixes tried are "a/b/c.js", then "b/c.js", then "c.js", and the
      // first root that resolves one wins.
      val relativePath = path.substring(index + 1, path.length)
      candidate = webContentFiles.asSequence().mapNotNull { root -> root.findFileByRelativePath(relativePath) }.firstOrNull()
      if (candidate == null) {
        candidate = contentFiles.asSequence().mapNotNull { root -> root.findFileByRelativePath(relativePath) }.firstOrNull()
      }

      result = candidate
      if (result != null) {
        break
      }
      index = path.indexOf('/', index + 2)
    }
    // Null when no suffix matches any content root, or when the path has no '/' at all so the loop
    // never runs.
    return result
  }

  override fun isDebuggable(file: VirtualFile, project: Project) = file.isInLocalFileSystem

  override fun getRemoteUrls(file: VirtualFile): List<Url> = listOf(Urls.newLocalFileUrl(file.path))

}
