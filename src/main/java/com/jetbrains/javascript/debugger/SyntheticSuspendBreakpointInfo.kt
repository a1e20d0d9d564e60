package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XLineBreakpoint

/**
 * What a pause turned out to be before it is shown: the breakpoint it belongs to, or SKIP when the
 * VM was already resumed and the pause must not be reported.
 */
class SyntheticSuspendBreakpointInfo(val breakpoint: XLineBreakpoint<*>?) {
  /**
   * Identity check: only the SKIP instance counts, not another instance created with a null
   * breakpoint.
   */
  val isSkipped: Boolean
    get() = this === SKIP

  companion object {
    @JvmField
    val SKIP = SyntheticSuspendBreakpointInfo(null)
  }
}
