package com.jetbrains.debugger.wip

import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.debugger.JavaScriptSuspendContext
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.frame.XExecutionStack
import org.jetbrains.debugger.ExecutionStackView
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.wip.JSExecutionStackSuspendContext
import org.jetbrains.wip.WebWorker
import org.jetbrains.wip.WipSuspendContextManager
import org.jetbrains.wip.WipVm
import org.jetbrains.debugger.RunningThreadExecutionStackView

class WipSuspendContextView(debugProcess: JavaScriptDebugProcess<*>, activeStack: ExecutionStackView) : JavaScriptSuspendContext(debugProcess, activeStack) {
  /**
   * Keyed by worker id, with the empty string standing for the main thread; concurrent because
   * stacks are added and read from different threads.
   */
  private val executionStacks = ContainerUtil.newConcurrentMap<String, XExecutionStack>()

  fun addSuspendContext(suspendContext: SuspendContext<*>, topFrameScript: Script?, topFrameSourceInfo: SourceInfo? = null) {
    val stack = ExecutionStackView(suspendContext, (getDebugProcess() as JavaScriptDebugProcess<*>).debuggerViewSupport, topFrameScript, topFrameSourceInfo, getThreadName(suspendContext))
    // A null worker id is stored under "" so it matches the main-thread key used in
    // getExecutionStack.
    val workerId = suspendContext.workerId ?: ""
    executionStacks.put(workerId, stack)
  }

  override fun getExecutionStacks(): Array<XExecutionStack> {
    val vm = activeStack.getSuspendContext().vm as WipVm

    val suspendContextManager = vm.suspendContextManager as? WipSuspendContextManager
    if (suspendContextManager != null) {
      // Cached stacks whose suspend context no longer matches the manager's current one are
      // dropped, so a newly suspended thread is rebuilt rather than shown stale.
      for (entry in suspendContextManager.threadSuspendContexts.entries) {
        val workerId = entry.key as String
        val stack = entry.value as JSExecutionStackSuspendContext
        val cachedStack = executionStacks.get(workerId)
        if (cachedStack is ExecutionStackView) {
          if ((cachedStack as ExecutionStackView).suspendContext != stack.suspendContext) {
            executionStacks.remove(workerId)
          }
        }
      }
    }

    val workerManager = vm.workerManager
    val activeWorkers = workerManager.activeWorkers
    if (!activeWorkers.isEmpty()) {
      // Main thread first, then workers sorted by id, giving a stable order between calls.
      val stacks = ArrayList<XExecutionStack>(1 + activeWorkers.size)
      stacks.add(getExecutionStack(null))
      for (workerId in activeWorkers.keys.sorted()) {
        stacks.add(getExecutionStack(activeWorkers[workerId]))
      }
      return stacks.toTypedArray()
    }
    else {
      // With no workers only the active stack is shown.
      return super.getExecutionStacks()
    }
  }

  private fun getExecutionStack(worker: WebWorker?): XExecutionStack {
    val id = if (worker == null) "" else worker.id
    // Threads not suspended get a running placeholder, cached so the same object is returned next
    // time.
    var stack: XExecutionStack? = executionStacks[id]
    if (stack == null) {
      stack = RunningThreadExecutionStackView(getThreadName(worker))
      executionStacks.put(id, stack)
    }
    return stack
  }
}
