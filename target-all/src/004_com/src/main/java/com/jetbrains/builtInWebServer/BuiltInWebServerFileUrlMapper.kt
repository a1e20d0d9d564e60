package com.jetbrains.builtInWebServer

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfoRt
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

    val projectName = project.name
    val path = url.path
    // The path starts with "/", so the project name is compared from index 1, case-insensitively
    // on case-insensitive file systems; a URL whose first segment is not the project name can
    // still match through the project base path.
    if (!path.regionMatches(1, projectName, 0, projectName.length, !SystemInfoRt.isFileSystemCaseSensitive) && !compareNameAndProjectBasePath(projectName, project)) {
      return null
    }

    val nextSlashIndex = path.indexOf('/', 1)
    // skip project name, otherwise will be treated as file path segment
    return WebServerPathToFileManager.getInstance(project).findVirtualFile(if (nextSlashIndex == -1 || nextSlashIndex == path.length - 1) "" else path.substring(nextSlashIndex + 1))
  }
}
