/*
 * Toolbar action that reloads the page being debugged in the browser. Both update and
 * actionPerformed go through isAvailable, which finds the debug session and checks its process
 * type. update uses only the boolean result, while actionPerformed sends the reload through the
 * process's command processor.
 */
package com.intellij.javascript.debugger.actions

import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.JSDebuggerBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import org.jetbrains.wip.WipVm

class ReloadInBrowserAction : AnAction() {
  init {
    templatePresentation.apply {
      text = JSDebuggerBundle.message("js.reload.in.browser.text")
      description = JSDebuggerBundle.message("js.reload.in.browser.description")
      icon = AllIcons.Actions.Refresh
    }
  }

  override fun update(e: AnActionEvent) {
    // The empty lambda makes this a pure check, so the action is enabled only for a Chrome debug
    // process.
    e.presentation.isEnabled = isAvailable(e) {}
  }

  override fun actionPerformed(e: AnActionEvent) {
    // If the process VM is not a WipVm, nothing is sent, even though the action was enabled.
    isAvailable(e) { debugProcess -> (debugProcess.vm as? WipVm)?.let { ChromeDebugProcess.reloadPage(it.commandProcessor) } }
  }

  /**
   * Runs the callback only when the session's process is a ChromeDebugProcess, and returns
   * false with no session or another process type.
   */
  private inline fun isAvailable(e: AnActionEvent, onAvailableRunnable: (ChromeDebugProcess) -> Unit): Boolean {
    ((getSession(e) ?: return false).debugProcess as? ChromeDebugProcess)?.let {
      onAvailableRunnable(it)
      return true
    }
    return false
  }

  private fun getSession(e: AnActionEvent): XDebugSession? {
    val project = e.project ?: return null
    // A session in the event's data context takes priority; the project's current session is the
    // fallback.
    return e.getData(XDebugSession.DATA_KEY) ?: XDebuggerManager.getInstance(project).currentSession
  }
}
