/*
 * Shows the catch-all JavaScript exception breakpoint as an on/off action. The action reads as
 * selected when an enabled exception breakpoint of the project has no exception name. Turning it
 * on adds a breakpoint with default properties, and turning it off removes every breakpoint
 * without a name, both inside a write action.
 */
package com.jetbrains.javascript.debugger.actions

import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointProperties
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.application.runWriteAction
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerUtil

/**
 * Turns the "stop on any uncaught exception" breakpoint on and off.
 */
class ToggleExceptionBreakpointAction : ToggleAction("Break on Exceptions", "Pause when an uncaught exception is thrown", AllIcons.Debugger.Db_exception_breakpoint) {
  override fun isSelected(e: AnActionEvent): Boolean {
    val project = e.project ?: return false
    // A named exception breakpoint, or a catch-all one that is disabled, leaves the toggle off.
    return XDebuggerManager.getInstance(project).breakpointManager.getBreakpoints(JavaScriptExceptionBreakpointType::class.java).any { it.isEnabled && it.properties.exceptionName == null }
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    val breakpointManager = XDebuggerManager.getInstance(project).breakpointManager
    runWriteAction {
      if (state) {
        // A disabled catch-all breakpoint is left as it is, and the new one is added beside it.
        breakpointManager.addBreakpoint(XDebuggerUtil.getInstance().findBreakpointType(JavaScriptExceptionBreakpointType::class.java), JavaScriptExceptionBreakpointProperties())
      }
      else {
        // Disabled catch-all breakpoints are removed too, not only the enabled ones that made the
        // toggle read as on.
        breakpointManager.getBreakpoints(JavaScriptExceptionBreakpointType::class.java).filter { it.properties.exceptionName == null }.forEach { breakpointManager.removeBreakpoint(it) }
      }
    }
  }
}
