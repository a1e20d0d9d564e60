package com.jetbrains.builtInWebServer

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.jetbrains.javascript.debugger.FileUrlMapper
import org.jetbrains.builtInWebServer.BuiltInWebBrowserUrlProvider
import org.jetbrains.builtInWebServer.WebServerPathToFileManager
import org.jetbrains.builtInWebServer.compareNameAndProjectBasePath

class BuiltInWebServerFileUrlMapper : FileUrlMapper() {
  override fun getUrls(file: VirtualFile, project: Project, currentAuthority: String?): List<Url> {
    return BuiltInWebBrowserUrlProvider.getUrls(file, project, currentAuthority)
  }

  override fun getFile(url: Url, project: Project, requestor: Url?): VirtualFile? {
    if (!BuiltInWebBrowserUrlProvider.compareAuthority(url.authority)) {
      return null
    }

    val path = url.path
    val nextSlashIndex = path.indexOf('/', 1)
    // The path starts with "/": its first segment, whole, must be the project name or the name of
    // the project base path.
    if (!compareNameAndProjectBasePath(path.substring(1, if (nextSlashIndex == -1) path.length else nextSlashIndex), project)) {
      return null
    }

    // skip project name, otherwise will be treated as file path segment
    return WebServerPathToFileManager.getInstance(project).findVirtualFile(if (nextSlashIndex == -1 || nextSlashIndex == path.length - 1) "" else path.substring(nextSlashIndex + 1))
  }
}
