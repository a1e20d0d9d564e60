package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

internal class BreakpointConsumer(superContext: SuspendContext, private val listener: JavaScriptDebugProcess.MyDebugEventListener, private val context: SuspendContext, private val script: Script) : ContextDependentAsyncResultConsumer(superContext) {
  override fun consume(result: Any?, vm: Vm) {
    // A null result means no breakpoint applies to this suspension, so execution resumes instead
    // of stopping.
    val breakpoint = result as XBreakpoint<*>?
    if (breakpoint == null) {
      listener.process.resume()
    }
    else {
      // The suspend context and script are passed on.
      listener.process.processBreakpoint(context, breakpoint, script)
    }
  }
}
