package com.jetbrains.javascript.debugger

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.containers.ObjectIntHashMap

/**
 * Maps project files to the URLs a server publishes them under, and back.
 */
abstract class FileUrlMapper {
  /**
   * currentAuthority is the authority of the page's server, or null when the page is local or
   * unknown.
   */
  open fun getUrls(file: VirtualFile, project: Project, currentAuthority: String?): List<Url> = emptyList()

  /**
   * requestor is the url of the page being debugged and may be null.
   */
  open fun getFile(url: Url, project: Project, requestor: Url?): VirtualFile? = null

  /**
   * The default returns null, meaning this mapper does not resolve source map sources.
   */
  open fun createSourceResolver(file: VirtualFile, project: Project): SourceResolver? = null

  interface SourceResolver {
    // the index of the source in the map's sources that is this file, or -1
    fun resolve(map: ObjectIntHashMap<Url>, project: Project): Int
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FileUrlMapper> = ExtensionPointName.create("com.jetbrains.fileUrlMapper")
  }
}
