/*
 * Toolbar action that reloads the debugged page: it is enabled whenever the context holds a debug
 * session, and on click runs ReloadPageRunnable on the EDT only if that session's process is a
 * BrowserChromeDebugProcess.
 */
package com.jetbrains.debugger.wip.extension

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.ui.AppUIUtil
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.BrowserChromeDebugProcess

internal class ReloadPageAction : AnAction("Reload Page", null, AllIcons.Actions.Restart) {
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.getData(XDebugSession.DATA_KEY) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val process = e.getData(XDebugSession.DATA_KEY)?.debugProcess as? BrowserChromeDebugProcess ?: return
    AppUIUtil.invokeOnEdt(ReloadPageRunnable(process))
  }
}
