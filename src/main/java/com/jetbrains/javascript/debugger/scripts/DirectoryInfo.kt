/*
 * A directory node in the debugger's script tree, holding child entries in a hash map keyed by
 * display name. Scripts whose url uses the VM scheme are stored flat under their url path. Any
 * other url is handed to addEntry or removeEntry, which walk the split path and build or prune
 * nested DirectoryInfo nodes.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.util.PlatformIcons
import com.intellij.util.Url
import gnu.trove.THashMap
import gnu.trove.TObjectProcedure
import javax.swing.Icon
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME

open class DirectoryInfo(name: String, url: Url, icon: Icon = PlatformIcons.FOLDER_ICON) : FileInfo(name, url, emptyList()) {
  val children = THashMap<String, FileInfo>()

  init {
    this.icon = icon
  }

  /**
   * A directory built with the default folder icon weighs 20. One given any other icon, such as a
   * library icon, weighs 15.
   */
  override fun getWeight() = if (icon == PlatformIcons.FOLDER_ICON) 20 else 15

  protected open fun computeAndGetChildren() = children

  override fun hasChildren() = !children.isEmpty()

  override fun isFile() = false

  override fun getSingleChild() = if (children.size == 1) children.values.iterator().next() else null

  /**
   * The copy follows the hash map's iteration order, so the order of children is unspecified.
   */
  override fun getChildren(): List<FileInfo> {
    val list = computeAndGetChildren()
    if (list.isEmpty()) {
      return emptyList()
    }

    val result = ArrayList<FileInfo>(list.size)
    list.forEachValue(object : TObjectProcedure<FileInfo> {
      override fun execute(fileInfo: FileInfo): Boolean {
        result.add(fileInfo)
        return true
      }
    })
    return result
  }

  override fun getIcon() = icon

  open fun addChild(script: Script, url: Url) {
    // A VM-scheme url is keyed by its whole path. The put replaces any entry already under that
    // path with a fresh one-script FileInfo.
    if (VM_SCHEME == url.scheme) {
      children.put(url.path, FileInfo(url.path, url, listOf(script)))
    }
    else {
      addEntry(script, url, this, null)
    }
  }

  open fun removeChild(url: Url) {
    if (VM_SCHEME == url.scheme) {
      children.remove(url.path)
      return
    }

    removeEntry(url, this)
  }
}
