/*
 * Maps script urls onto a tree of DirectoryInfo and FileInfo nodes. splitUrl turns a url into path
 * segments, with scheme, authority and query parameters folded into the segment names. addEntry
 * walks those segments from a parent, creating missing directories, and attaches the script at the
 * last segment. removeEntry walks the same segments to delete the leaf, then drops directories
 * that the removal left empty.
 */
@file:JvmName("DirectoryInfoKt")
package com.jetbrains.javascript.debugger.scripts

import com.google.common.base.CharMatcher
import com.google.common.base.Splitter
import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.PlatformIcons
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.ContainerUtilRt
import org.jetbrains.debugger.Script

private val PATH_SPLITTER = Splitter.on(CharMatcher.anyOf("/\\")).omitEmptyStrings()
private val LOG = Logger.getInstance(DirectoryInfo::class.java)

/**
 * Removes the entry for the given url and prunes parent directories left empty (except the topmost one).
 */
fun removeEntry(url: Url, directoryInfo: DirectoryInfo) {
  var child: DirectoryInfo? = directoryInfo
  val path = splitUrl(url)
  var childIndex = 0
  val parents = SmartList<DirectoryInfo>()
  do {
    val name = path[childIndex++]
    if (path.size == childIndex) {
      child?.children?.remove(name)

      // The walk goes from the deepest parent upward, so a directory emptied by the removal below
      // it is pruned too. For path [a, b, c], c is removed from b, then b is removed from a if it
      // is now empty.
      for (i in parents.size - 1 downTo 1) {
        val parent = parents[i]
        if (!parent.hasChildren()) {
          parents[i - 1].children.remove(parent.name)
        }
      }
      break
    }

    // A missing or non-directory segment on the way ends the walk, and nothing is removed.
    child = child?.children?.get(name) as? DirectoryInfo
    child ?: break
    parents.add(child)
  }
  while (true)

}

fun addEntry(script: Script, url: Url, parentInfo: DirectoryInfo, file: VirtualFile?) {
  var parent = parentInfo
  // Directories created under a library node get the library-folder icon, so a whole library
  // subtree keeps that look.
  val directoryIcon = if (parent.getIcon() === PlatformIcons.LIBRARY_ICON || parent.getIcon() === AllIcons.Nodes.PpLibFolder)
    AllIcons.Nodes.PpLibFolder
  else
    PlatformIcons.FOLDER_ICON

  val path = splitUrl(url)
  var prependSlash = false
  // This builds the url of each intermediate directory from the segments seen so far, joined by
  // '/'.
  val urlBuilder = StringBuilder()
  var i = 0
  do {
    var name = path[i]
    if (prependSlash) {
      urlBuilder.append('/')
    }
    else {
      prependSlash = true
    }

    if (path.size - 1 == i) {
      if (script.line > 0 && script.url == url) {
        // append 1-based line and column of the script to the name
        name += ":" + Integer.toString(script.line + 1) + ":" + Integer.toString(script.column + 1)
      }

      var fileInfo: FileInfo? = parent.children.get(name)
      if (fileInfo == null) {
        fileInfo = FileInfo(name, url, SmartList(script))
        file?.let {
          fileInfo.icon = it.fileType.icon
        }
        parent.children.put(name, fileInfo)
      }
      else {
        LOG.assertTrue(fileInfo.url == url)
        // When an intermediate directory already holds this name, the script file is nested inside
        // that directory under the same name.
        if (fileInfo is DirectoryInfo) {
          fileInfo.children.put(fileInfo.name, FileInfo(fileInfo.name, fileInfo.url, SmartList(script)))
        }
        else {
          fileInfo.addScript(script)
        }
      }
      break
    }

    urlBuilder.append(name)
    val fileInfo = parent.children.get(name)
    var child = fileInfo as? DirectoryInfo
    if (child == null) {
      child = DirectoryInfo(name, Urls.newFromIdea(urlBuilder), directoryIcon)
      // overwrite non-dir existing "tree" entry
      if (fileInfo != null) {
        child.children.put(name, fileInfo)
      }
      parent.children.put(name, child)
    }
    parent = child
    i++
  }
  while (true)
}

private fun splitUrl(url: Url): List<String> {
  val path = url.path
  val result: ArrayList<String>
  if (path == "/") {
    result = ArrayList<String>()
    result.add("${url.scheme!!}://${url.authority}")
  }
  else {
    val strings = PATH_SPLITTER.split(path)
    if (url.authority == null) {
      result = ContainerUtilRt.newArrayList(strings)
      if (result.isEmpty()) {
        LOG.error("url: ${url.toExternalForm()}, path: $path")
      }
      if (url.scheme != null) {
        result.set(0, "${url.scheme!!}:${result.get(0)}")
      }
      else if (url.isInLocalFileSystem && StringUtil.startsWithChar(path, '/')) {
        result.set(0, "/${result.get(0)}")
      }
    }
    else {
      result = ArrayList<String>()
      // domain
      result.add("${url.scheme!!}://${url.authority}")
      ContainerUtil.addAll(result, strings)
    }
  }

  if (path[path.length - 1] == '/' && url.getParameters() == null) {
    result.add("(program)")
  }

  // The parameters string is appended to the last segment, except for .js and .dart paths. When
  // only the domain segment exists, the parameters become a segment of their own, so the domain
  // stays a directory.
  if (url.getParameters() != null && !(path.endsWith(".js") || path.endsWith(".dart"))) {
    val lastIndex = result.size - 1
    if (lastIndex == 0 && url.authority != null) {
      result.add(url.getParameters()!!)
    }
    else {
      result.set(lastIndex, "${result.get(lastIndex)}${url.getParameters()!!}")
    }
  }
  return result
}
