// Replacement of the script-debugger library: the debug process base that joins a VM connection to the debugger UI (front end).
package org.jetbrains.debugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.intellij.xdebugger.DefaultDebugProcessHandler
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.frame.CallFrameView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A debug process over a VM connection: steps and resumes go to the VM's suspend context manager, breakpoint hits go
 * to the session, and the session ends when the connection does.
 */
abstract class DebugProcessImpl<C : VmConnection<*>>(session: XDebugSession,
                                                     val connection: C,
                                                     private val editorsProvider: XDebuggerEditorsProvider,
                                                     private val smartStepIntoHandler: XSmartStepIntoHandler<*>?,
                                                     protected val executionResult: ExecutionResult?) : XDebugProcess(session) {
  protected val repeatStepInto = AtomicBoolean()
  @Volatile protected var lastStep: StepAction? = null
  @Volatile protected var lastCallFrame: CallFrame? = null
  @Volatile protected var isForceStep = false
  @Volatile protected var disableDoNotStepIntoLibraries = false

  protected val urlToFileCache: ConcurrentMap<Url, VirtualFile> = ConcurrentHashMap()

  /** The VM's step out may stop in the same function again (then it is repeated). */
  protected open val isVmStepOutCorrect: Boolean
    get() = true

  val realProcessHandler: ProcessHandler? = executionResult?.processHandler

  private val handlers by lazy { createBreakpointHandlers() }

  val vm: Vm?
    get() = connection.vm

  init {
    connection.stateChanged {
      when (it.status) {
        ConnectionStatus.DISCONNECTED, ConnectionStatus.DETACHED, ConnectionStatus.CONNECTION_FAILED -> {
          if (it.status == ConnectionStatus.CONNECTION_FAILED) getSession().reportError(it.message ?: "Cannot connect")
          else if (it.message != null) getSession().reportMessage(it.message, MessageType.INFO)
          getSession().stop()
        }
        else -> if (it.message != null) getSession().reportMessage(it.message, MessageType.INFO)
      }
    }
  }

  protected open fun createBreakpointHandlers(): Array<XBreakpointHandler<*>> = arrayOf()

  /** The VM locations of an IDE line breakpoint (none when its file isn't loaded by the VM). */
  abstract fun getLocationsForBreakpoint(breakpoint: XLineBreakpoint<*>): List<Location>

  override final fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> = handlers

  override fun getEditorsProvider(): XDebuggerEditorsProvider = editorsProvider

  override fun getSmartStepIntoHandler(): XSmartStepIntoHandler<*>? = smartStepIntoHandler

  override fun getCurrentStateMessage(): String = connection.state.message ?: super.getCurrentStateMessage()

  override fun doGetProcessHandler(): ProcessHandler = executionResult?.processHandler ?: DefaultDebugProcessHandler()

  override fun createConsole(): ExecutionConsole = executionResult?.executionConsole ?: super.createConsole()

  override fun isValuesCustomSorted() = true

  override fun checkCanPerformCommands() = vm != null

  override fun getEvaluator(): XDebuggerEvaluator? = (getSession().currentStackFrame as? CallFrameView)?.evaluator

  override fun startStepOver(context: XSuspendContext?) {
    updateLastCallFrame()
    continueVm(StepAction.OVER)
  }

  override fun startForceStepInto(context: XSuspendContext?) {
    isForceStep = true
    startStepInto(context)
  }

  override fun startStepInto(context: XSuspendContext?) {
    updateLastCallFrame()
    continueVm(StepAction.IN)
  }

  override fun startStepOut(context: XSuspendContext?) {
    if (isVmStepOutCorrect) {
      lastCallFrame = null
    }
    else {
      updateLastCallFrame()
    }
    continueVm(StepAction.OUT)
  }

  private fun updateLastCallFrame() {
    lastCallFrame = vm?.suspendContextManager?.context?.topFrame
  }

  override fun resume(context: XSuspendContext?) {
    continueVm(StepAction.CONTINUE)
  }

  fun resume() {
    continueVm(StepAction.CONTINUE)
  }

  /** Resumes or steps the VM; a step is remembered so the next stop can be checked against it. */
  open fun continueVm(stepAction: StepAction): Promise<*>? {
    val suspendContextManager = vm?.suspendContextManager ?: return null
    if (stepAction == StepAction.CONTINUE) {
      if (suspendContextManager.context == null) {
        // on resumed we ask session to resume, and session then call our "resume", but we have already resumed, so, we don't need to send "continue" message
        return null
      }
      lastStep = null
      lastCallFrame = null
      urlToFileCache.clear()
      disableDoNotStepIntoLibraries = false
    }
    else {
      lastStep = stepAction
    }
    return suspendContextManager.continueVm(stepAction)
  }

  override fun startPausing() {
    vm?.suspendContextManager?.suspend()?.rejected(RejectErrorReporter(getSession(), "Cannot pause: "))
  }

  override fun runToPosition(position: XSourcePosition, context: XSuspendContext?) {
    runToPosition(position)
  }

  open fun runToPosition(position: XSourcePosition) {
    getSession().reportError("Run to position is not supported")
  }

  override fun stop() {
    stopAsync()
  }

  override fun stopAsync(): Promise<*> = connection.detachAndClose()

  fun setOverlay() {
    vm?.suspendContextManager?.setOverlayMessage("Paused in debugger")
  }

  fun saveResolvedFile(url: Url, file: VirtualFile) {
    urlToFileCache.putIfAbsent(url, file)
  }

  /** A breakpoint was hit: its condition (if any) is checked in the top frame, then the session is told; it decides whether to stay paused. */
  fun processBreakpoint(suspendContext: SuspendContext<*>, breakpoint: XBreakpoint<*>, xSuspendContext: XSuspendContext) {
    val condition = breakpoint.conditionExpressionText
    val frame = suspendContext.topFrame
    if (condition.isNullOrBlank() || frame == null) {
      breakpointReached(breakpoint, xSuspendContext)
      return
    }
    frame.evaluateContext.evaluate(condition)
      .done {
        val value = it.value
        val falsy = it.wasThrown || value.type == org.jetbrains.debugger.values.ValueType.NULL || value.type == org.jetbrains.debugger.values.ValueType.UNDEFINED ||
                    value.valueString == "false" || value.valueString == "0" || (value.type == org.jetbrains.debugger.values.ValueType.STRING && value.valueString.isNullOrEmpty())
        if (falsy) resume() else breakpointReached(breakpoint, xSuspendContext)
      }
      .rejected { breakpointReached(breakpoint, xSuspendContext) }
  }

  private fun breakpointReached(breakpoint: XBreakpoint<*>, xSuspendContext: XSuspendContext) {
    if (!getSession().breakpointReached(breakpoint, null, xSuspendContext)) {
      resume()
    }
  }
}
