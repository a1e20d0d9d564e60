/*
 * Toolbar action that reloads the page of the current Chrome debug session. It is enabled only
 * while a debug session is in the action's data context.
 */
package com.intellij.chromeConnector.extension

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.ui.AppUIUtil
import com.intellij.xdebugger.XDebugSession
import org.jetbrains.wip.WipVm

internal class ReloadPageAction : AnAction("Reload Page", null, AllIcons.Actions.Restart) {
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.getData(XDebugSession.DATA_KEY) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Does nothing when the context holds no debug session.
    e.getData(XDebugSession.DATA_KEY)?.let { it.debugProcess as ChromeDebugProcess }?.let {
      AppUIUtil.invokeOnEdt {
        val vm = it.vm
        if (vm is WipVm) {
          // Unsaved edits are written out on the EDT before the reload command is sent through the
          // VM's command processor.
          FileDocumentManager.getInstance().saveAllDocuments()
          ChromeDebugProcess.reloadPage(vm.commandProcessor)
        }
      }
    }
  }
}
