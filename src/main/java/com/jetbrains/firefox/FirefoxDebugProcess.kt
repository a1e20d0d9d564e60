package com.jetbrains.firefox

import com.intellij.execution.ExecutionResult
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.firefox.rdp.SourcesResult
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import org.jetbrains.debugger.connection.VmConnection

class FirefoxDebugProcess(session: XDebugSession, finder: DebuggableFileFinder, connection: VmConnection<*>, executionResult: ExecutionResult?) : JavaScriptDebugProcess<VmConnection<*>>(session, finder, connection, executionResult) {
  override fun doSetBreakpoints() {
    val vm = vm as FirefoxVm
    // Breakpoint setup runs only after attaching to the thread, and threadActor must already be
    // known. The session's breakpoints are sent while the thread is paused on attach.
    vm.commandProcessor.attachToThreadAndExecute(vm.threadActor!!, Runnable { DoSetBreakpointsRunnable(vm).run(); super.doSetBreakpoints() })
  }

  /**
   * Breakpoints stay set on the VM when the debugger stops.
   */
  override val isRemoveAllBreakpointsOnStop: Boolean
    get() = false

  override val isVmStepOutCorrect: Boolean
    get() = false
}

// Loads the thread's sources into the script manager once attached.
internal class DoSetBreakpointsRunnable(val vm: FirefoxVm) : Runnable {
  override fun run() {
    // The consumer is given this runnable to reach the VM's script manager.
    vm.commandProcessor.send<SourcesResult>(FirefoxRequest.getSources(vm.threadActor!!))
      .done(SourcesConsumer(this))
  }
}
