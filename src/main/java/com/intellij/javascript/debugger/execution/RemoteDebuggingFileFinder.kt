/*
 * Maps remote urls to local files for remote debugging. createUrlToLocalMap turns the user's
 * mappings into a bidirectional map from trimmed remote url to a local file or folder. The finder
 * resolves a url through its longest matching key and a file back to each url it is served under,
 * and falls back to the parent finder when nothing matches. Every access to the map locks on the
 * map itself.
 */
package com.intellij.javascript.debugger.execution

import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls

// remote url (without a trailing slash) to the local file or folder served under it
fun createUrlToLocalMap(mappings: List<RemoteUrlMappingBean>): BiMap<String, VirtualFile> {
  val map = HashBiMap.create<String, VirtualFile>(mappings.size)
  for (mapping in mappings) {
    val remoteUrl = mapping.remoteUrl?.trimEnd('/')
    val localPath = mapping.localFilePath
    if (remoteUrl.isNullOrEmpty() || localPath.isNullOrEmpty()) {
      continue
    }
    val file = LocalFileSystem.getInstance().findFileByPath(FileUtil.toSystemIndependentName(localPath)) ?: continue
    // forcePut replaces an entry with the same url and also drops any earlier url for the same
    // file, because a bimap value has only one key; the later mapping wins.
    map.forcePut(remoteUrl, file)
  }
  return map
}

/**
 * Files served from a remote server: a url maps to a local file through the longest mapped url
 * prefix; what no mapping covers is left to the parent finder.
 */
class RemoteDebuggingFileFinder(val mappings: BiMap<String, VirtualFile> = HashBiMap.create(), private val parent: DebuggableFileFinder?) : DebuggableFileFinder() {
  override fun findFile(url: Url, project: Project): VirtualFile? {
    val urlString = url.trimParameters().toDecodedForm().trimEnd('/')
    var bestPrefix: String? = null
    synchronized(mappings) {
      for (prefix in mappings.keys) {
        if ((urlString == prefix || urlString.startsWith(prefix) && urlString[prefix.length] == '/') && prefix.length > (bestPrefix?.length ?: -1)) {
          bestPrefix = prefix
        }
      }
      val prefix = bestPrefix
      if (prefix != null) {
        val local = mappings[prefix]!!
        val file = if (urlString.length == prefix.length) local else local.findFileByRelativePath(urlString.substring(prefix.length + 1))
        if (file != null) {
          return file
        }
      }
    }
    return parent?.findFile(url, project)
  }

  override fun getRemoteUrls(file: VirtualFile): List<Url> {
    val result = ArrayList<Url>()
    synchronized(mappings) {
      for ((remoteUrl, local) in mappings) {
        if (local == file) {
          Urls.parseEncoded(remoteUrl)?.let { result.add(it) }
        }
        else if (VfsUtilCore.isAncestor(local, file, true)) {
          Urls.parseEncoded(remoteUrl + "/" + VfsUtilCore.getRelativePath(file, local, '/'))?.let { result.add(it) }
        }
      }
    }
    // The parent is asked only when no mapping covers the file.
    return if (result.isEmpty() && parent != null) parent.getRemoteUrls(file) else result
  }

  override fun isDebuggable(file: VirtualFile, project: Project): Boolean = getRemoteUrls(file).isNotEmpty()

  override fun showNonDebuggableFileNotification(file: VirtualFile): Boolean = true

  // false if the mappings are the same as before
  fun updateRemoteUrlMapping(list: List<RemoteUrlMappingBean>): Boolean {
    val newMappings = createUrlToLocalMap(list)
    synchronized(mappings) {
      // Comparing whole maps avoids clearing and refilling when the list resolves to the same
      // pairs, so callers can skip further work.
      if (newMappings == mappings) {
        return false
      }
      mappings.clear()
      mappings.putAll(newMappings)
    }
    return true
  }

  override fun toString() = "RemoteDebuggingFileFinder(mappings=$mappings, parent=$parent)"
}
