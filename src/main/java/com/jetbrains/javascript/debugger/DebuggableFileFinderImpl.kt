package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.impl.http.HttpVirtualFile
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls

/**
 * The finder of a page opened from the project: local files by their file url, project files by
 * the urls the registered servers (FileUrlMapper) publish them under. baseUrl is the page's url.
 */
class DebuggableFileFinderImpl(private val project: Project, private val baseUrl: Url?) : DebuggableFileFinder() {
  override fun findFile(url: Url, project: Project): VirtualFile? {
    // A file url is resolved directly by its path, without asking the mappers.
    if (url.isInLocalFileSystem) {
      return LocalFileSystem.getInstance().findFileByPath(url.path)
    }

    // The first mapper that returns a file wins, so extension order decides between overlapping
    // servers.
    for (mapper in FileUrlMapper.EP_NAME.extensions) {
      val file = mapper.getFile(url, project, baseUrl)
      if (file != null) {
        return file
      }
    }
    return null
  }

  /**
   * A file counts as debuggable exactly when at least one url is known for it.
   */
  override fun isDebuggable(file: VirtualFile, project: Project): Boolean = getRemoteUrls(file).isNotEmpty()

  override fun getRemoteUrls(file: VirtualFile): List<Url> {
    val urls = SmartList<Url>()
    // the page's own server is asked first, so its url comes first
    val authority = if (baseUrl == null || baseUrl.isInLocalFileSystem) null else baseUrl.authority
    for (mapper in FileUrlMapper.EP_NAME.extensions) {
      // The authority is null when there is no base url or the page was opened from a local file.
      urls.addAll(mapper.getUrls(file, project, authority))
    }
    // A local file's own file url is added after the server urls.
    if (file.isInLocalFileSystem) {
      urls.add(Urls.newLocalFileUrl(file.path))
    }
    // a page's script opened from its url (the Scripts tab) is debugged at that url
    else if (file is HttpVirtualFile) {
      urls.add(Urls.parseEncoded(file.url)!!)
    }
    return urls
  }

  override fun toString() = "DebuggableFileFinderImpl(baseUrl=$baseUrl)"
}
