package com.intellij.javascript.debugger.breakpoints

import com.intellij.xdebugger.breakpoints.XBreakpointProperties

/**
 * exceptionName null means any exception; uncaughtOnly skips the exceptions a try block catches.
 */
class JavaScriptExceptionBreakpointProperties : XBreakpointProperties<JavaScriptExceptionBreakpointProperties>() {
  /**
   * A new exception breakpoint stops only on uncaught exceptions.
   */
  var uncaughtOnly: Boolean = true
  var exceptionName: String? = null

  /**
   * The saved state is this object itself; loadState copies the fields back in.
   */
  override fun getState(): JavaScriptExceptionBreakpointProperties = this

  override fun loadState(state: JavaScriptExceptionBreakpointProperties) {
    uncaughtOnly = state.uncaughtOnly
    exceptionName = state.exceptionName
  }
}
