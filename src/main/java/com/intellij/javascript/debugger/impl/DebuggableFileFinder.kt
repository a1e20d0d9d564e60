package com.intellij.javascript.debugger.impl

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.util.Url

/**
 * Maps the URLs the VM knows scripts by to project files, and project files to the URLs the VM
 * will load them from.
 */
abstract class DebuggableFileFinder {
  /**
   * Null when the url is not one this finder maps.
   */
  abstract fun findFile(url: Url, project: Project): VirtualFile?

  abstract fun isDebuggable(file: VirtualFile, project: Project): Boolean

  /**
   * Empty when the file is not served under any known url.
   */
  abstract fun getRemoteUrls(file: VirtualFile): List<Url>

  // true if a breakpoint in the file can only be set through a source map, never at the file's own urls
  open fun isOnlySourceMappedBreakpoints(file: VirtualFile): Boolean = false

  // whether the user is told that the file cannot be debugged (and offered to map it)
  open fun showNonDebuggableFileNotification(file: VirtualFile): Boolean = false

  /**
   * Opens the found file at its start. Null when no file is found.
   */
  open fun findNavigatable(url: Url, project: Project): Navigatable? = findFile(url, project)?.let { OpenFileDescriptor(project, it) }
}
