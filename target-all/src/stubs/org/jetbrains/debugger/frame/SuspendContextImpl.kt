// Replacement of the script-debugger library: a VM stop as the debugger UI shows it (front end).
package org.jetbrains.debugger.frame

import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XSuspendContext
import org.jetbrains.debugger.*

open class SuspendContextImpl(suspendContext: SuspendContext<*>,
                              viewSupport: DebuggerViewSupport,
                              topFrameScript: Script?,
                              topFrameSourceInfo: SourceInfo?) : XSuspendContext() {
  private val executionStack = ExecutionStackView(suspendContext, viewSupport, topFrameScript, topFrameSourceInfo)

  override fun getActiveExecutionStack(): XExecutionStack = executionStack
}
