/*
 * Keeps scripts destined for a grouping node in a URL-keyed map, guarded by that map's own
 * monitor, until the children are first asked for. Building the children then drains the whole map
 * in one pass and files each script under a library-named subfolder when its resolved file belongs
 * to a JavaScript library, or under this node otherwise. hasChildren, removeChild and that build
 * step all read the same map, so a queued script counts as a child, and removing it never touches
 * the built tree.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.icons.AllIcons
import com.intellij.lang.javascript.library.JSLibraryManager
import com.intellij.util.Url
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import gnu.trove.THashMap
import gnu.trove.TObjectObjectProcedure
import javax.swing.Icon
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME

/**
 * Directory whose children are built lazily: added scripts are queued until the children are first requested,
 * and removing a still queued script only drops it from the queue.
 */
internal class LazyDirectoryInfo(name: String, url: Url, icon: Icon, val debugProcess: JavaScriptDebugProcess<*>, private val weight: Int) : DirectoryInfo(name, url, icon) {
  /**
   * Keyed by URL, so queuing the same URL twice keeps only the later script.
   */
  private val pendingScripts = THashMap<Url, Script>()

  override fun getWeight() = weight

  override fun hasChildren(): Boolean {
    // The built children are checked first, so the lock is taken only when that map has no
    // entries.
    return super.hasChildren() || synchronized(pendingScripts) {
      !pendingScripts.isEmpty()
    }
  }

  /*
  never presented as a single child node
   */
  override fun getSingleChild() = null

  override fun addChild(script: Script, url: Url) {
    synchronized(pendingScripts) {
      pendingScripts.put(url, script)
    }
  }

  override fun removeChild(url: Url) {
    synchronized(pendingScripts) {
      // A queued URL is found and dropped here, and the method returns; any other URL goes to the
      // built tree, after the lock is released.
      if (pendingScripts.remove(url) != null) {
        return
      }
    }
    super.removeChild(url)
  }

  override fun computeAndGetChildren(): THashMap<String, FileInfo> {
    synchronized(pendingScripts) {
      // An empty queue skips the library lookup entirely and hands back the map built so far.
      if (pendingScripts.isEmpty()) {
        return children
      }

      val jsLibraryManager = JSLibraryManager.getInstance(debugProcess.session.project)
      pendingScripts.forEachEntry(object : TObjectObjectProcedure<Url, Script> {
        override fun execute(url: Url, script: Script): Boolean {
          // VM-scheme URLs are never resolved to a file, so they can never end up in a library
          // folder.
          val file = if (VM_SCHEME == url.scheme) null else debugProcess.findFile(url)

          var parent: DirectoryInfo? = this@LazyDirectoryInfo
          if (file != null) {
            val library = jsLibraryManager.findLibrary(file)
            if (library != null) {
              val libraryName = library.name
              // Library folders are found again by library name, so scripts of one library share
              // one folder across builds.
              parent = children.get(libraryName) as? DirectoryInfo
              if (parent == null) {
                val url = Urls.newUri("specialNode", libraryName)
                val icon = AllIcons.Nodes.PpLibFolder
                parent = DirectoryInfo(libraryName, url, icon)
                children.put(libraryName, parent)
              }
            }
          }

          // A VM-scheme script takes the one flat key that removeChild looks up.
          if (VM_SCHEME == url.scheme) super@LazyDirectoryInfo.addChild(script, url) else addEntry(script, url, parent!!, file)
          return true
        }
      })
      // Cleared only after every entry is filed, so each queued script is built once and later
      // calls take the early return.
      pendingScripts.clear()
    }
    return children
  }
}
