// Stand-in for the IDE host platform's Node.js plug-in API: NodeJsCoreLibraryManager.
package com.intellij.javascript.nodejs.library

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile

/** The sources of node's core modules ("fs.js", "internal/util.js"), when a folder of them is given (system property ide.node.core.sources). */
class NodeJsCoreLibraryManager private constructor(private val root: VirtualFile?) {
  fun findCoreModuleFileByName(name: String): VirtualFile? = root?.findFileByRelativePath("$name.js")

  fun isCoreModuleLibraryFile(file: VirtualFile) = root != null && VfsUtilCore.isAncestor(root, file, true)

  companion object {
    // New instance on each call, unlike the platform's per-project service.
    @JvmStatic
    fun getInstance(project: Project) = NodeJsCoreLibraryManager(System.getProperty("ide.node.core.sources")?.let { LocalFileSystem.getInstance().findFileByPath(it) })
  }
}
