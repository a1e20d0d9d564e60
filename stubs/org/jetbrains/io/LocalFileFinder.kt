// Replacement of the script-debugger library: finding a local file by its path.
package org.jetbrains.io

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

object LocalFileFinder {
  /** The file at path (either separator), or null if there is none. */
  @JvmStatic
  fun findFile(path: String): VirtualFile? = LocalFileSystem.getInstance().findFileByPath(path.replace('\\', '/'))
}
