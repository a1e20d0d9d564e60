/*
 * Builds the debugger's script tree. Each added script, or each source listed in its source map,
 * is routed either straight to the root or to a grouping node under the root that is chosen by URL
 * scheme. Removal computes the same grouping node again and drops it once it is empty. Every
 * change restarts a 500 ms alarm tied to the debug process, which runs all listeners on the Swing
 * thread, so a burst of changes produces one notification.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.util.Alarm
import com.intellij.util.PlatformIcons
import com.intellij.util.SingleAlarm
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import javax.swing.Icon
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.isSpecial

class SourceTabManager(val debugProcess: JavaScriptDebugProcess<*>) {

  /**
   * Scripts with webpack URLs or with ordinary URLs that are not special attach here directly.
   * Grouping nodes are stored in this node's children by name.
   */
  val root: DirectoryInfo = DirectoryInfo("<root>", UrlImpl(""))

  private val listeners = ContainerUtil.createLockFreeCopyOnWriteList<Runnable>()

  private val updateScriptsAlarm = SingleAlarm(Runnable {
    for (listener in listeners) {
      listener.run()
    }
  }, 500, Alarm.ThreadToUse.SWING_THREAD, debugProcess)

  fun addScript(script: Script) {
    if (isEvaluatedOneLineScript(script)) {
      return
    }

    if (script.sourceMap == null) {
      doAddScript(script, script.url)
    }
    else {
      // With a source map, the script is registered once per source URL and not under its own URL;
      // a map with two sources gives two entries that share one Script.
      for (url in script.sourceMap!!.sources!!) {
        doAddScript(script, url)
      }
    }

    updateScriptsAlarm.cancelAndRequest()
  }

  private fun isEvaluatedOneLineScript(script: Script): Boolean {
    return script.sourceMap == null && VM_SCHEME == script.url.scheme && script.endLine - script.line < 2
  }

  private fun doAddScript(script: Script, url: Url) {
    suggestRootNode(url).addChild(script, url)
  }

  private fun suggestRootNode(url: Url): DirectoryInfo {
    val rootName: String
    var icon: Icon = PlatformIcons.FOLDER_ICON
    // The resulting weights are 4 for "(evaluated)", 5 for "(no domain)" and 6 for "Libraries".
    var weight = 5
    // The order of the checks matters: a URL with no scheme that is not in the local file system
    // is always treated as "(no domain)", before any special-URL test runs.
    if (url.scheme == null && !url.isInLocalFileSystem) {
      rootName = "(no domain)"
    }
    else if (VM_SCHEME == url.scheme) {
      rootName = "(evaluated)"
      weight -= 1
    }
    else if ("webpack" == url.scheme || !url.isSpecial()) {
      return root
    }
    else {
      rootName = "Libraries"
      icon = PlatformIcons.LIBRARY_ICON
      weight++
    }

    var child = root.children.get(rootName) as? DirectoryInfo
    if (child == null) {
      val url = UrlImpl(rootName)
      child = LazyDirectoryInfo(rootName, url, icon, debugProcess, weight)
      root.children.put(rootName, child)
    }
    return child
  }

  fun removeScript(script: Script) {
    if (isEvaluatedOneLineScript(script)) {
      return
    }

    // Both the source-map URLs and the script's own URL are removed.
    if (script.sourceMap != null) {
      for (url in script.sourceMap!!.sources!!) {
        doRemoveScript(url)
      }
    }
    doRemoveScript(script.url)

    updateScriptsAlarm.cancelAndRequest()
  }

  private fun doRemoveScript(url: Url) {
    // If the group does not exist yet, this call creates it; the emptiness check below then
    // removes it again.
    val directory = suggestRootNode(url)
    directory.removeChild(url)
    if (directory !== root && !directory.hasChildren()) {
      root.children.remove(directory.name)
    }
  }

  fun addListener(listener: Runnable) {
    listeners.add(listener)
  }

  fun clear() {
    // Only the tree is emptied: the listeners stay registered and are notified once the alarm
    // fires.
    root.children.clear()
    updateScriptsAlarm.cancelAndRequest()
  }
}
