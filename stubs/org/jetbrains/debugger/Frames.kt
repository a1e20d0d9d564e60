// Replacement of the script-debugger library: call frames, suspend contexts and evaluation.
package org.jetbrains.debugger

import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueManager
import org.jetbrains.debugger.values.VmAwareValueManager
import java.util.concurrent.atomic.AtomicReference

interface CallFrame {
  /** Innermost first. */
  val variableScopes: List<Scope>

  val hasOnlyGlobalScope: Boolean

  /** The frame's `this` (null value when it has none). */
  val receiverVariable: Promise<Variable?>

  /** 0-based line in the script. */
  val line: Int

  val column: Int

  val functionName: String?

  val asyncFunctionName: String?
    get() = null

  val isFromAsyncStack: Boolean
    get() = false

  /** Evaluates in this frame. */
  val evaluateContext: EvaluateContext

  /** Equal for the frames of one function in one script, whatever the position; lets a view keep its state across steps. */
  val equalityObject: Any
}

class EvaluateResult(val value: Value, val wasThrown: Boolean = false)

interface EvaluateContext {
  /**
   * [additionalContext] binds names to values (or other VM objects) for the expression.
   * [enableBreak] lets the VM stop on breakpoints while evaluating.
   */
  fun evaluate(expression: String, additionalContext: Map<String, Any?>? = null, enableBreak: Boolean = false): Promise<EvaluateResult>

  /** The same context, with its results kept in the VM under [objectGroup] until [releaseObjects]. */
  fun withValueManager(objectGroup: String): EvaluateContext

  /** Once [promise] is done, drops the cached values so they are read again. */
  fun refreshOnDone(promise: Promise<*>): Promise<*>

  fun releaseObjects() {
  }
}

abstract class EvaluateContextBase<VALUE_MANAGER : ValueManager>(val valueManager: VALUE_MANAGER) : EvaluateContext {
  override fun withValueManager(objectGroup: String): EvaluateContextBase<VALUE_MANAGER> = this

  override fun refreshOnDone(promise: Promise<*>): Promise<*> {
    @Suppress("UNCHECKED_CAST")
    return (promise as Promise<Any?>).then { valueManager.clearCaches() }
  }
}

interface SuspendContext<out CALL_FRAME : CallFrame> {
  val state: SuspendState

  /** The script of the top frame. */
  val script: Script?

  val topFrame: CALL_FRAME?

  /** All frames, top first. */
  val frames: Promise<Array<out CallFrame>>

  val breakpointsHit: List<Breakpoint>

  val exceptionData: ExceptionData?
    get() = null

  /** Holds the values of this stop; obsolete once the VM resumes. */
  val valueManager: ValueManager
}

abstract class SuspendContextBase<VM : Vm, VALUE_MANAGER : VmAwareValueManager<VM>, CALL_FRAME : CallFrame>(override val valueManager: VALUE_MANAGER,
                                                                                                           protected val explicitPaused: Boolean) : SuspendContext<CALL_FRAME> {
  override val state: SuspendState
    get() = if (exceptionData == null) (if (explicitPaused) SuspendState.PAUSED else SuspendState.NORMAL) else SuspendState.EXCEPTION

  override val script: Script?
    get() = topFrame?.let { valueManager.vm.scriptManager.getScript(it) }

  override val breakpointsHit: List<Breakpoint>
    get() = emptyList()
}

interface SuspendContextManager<CALL_FRAME : CallFrame> {
  /** The current stop, null while the VM runs. */
  val context: SuspendContext<CALL_FRAME>?

  /** Asks the VM to pause; done when it has. */
  fun suspend(): Promise<*>

  /** Resumes or steps, ending the current stop. */
  fun continueVm(stepAction: StepAction, stepCount: Int = 1): Promise<*>

  fun setOverlayMessage(message: String?) {
  }

  fun isRestartFrameSupported(): Boolean = false

  fun canRestartFrame(callFrame: CallFrame): Boolean = false

  /** Restarts [callFrame] of the current stop; true once it is restarted, false if the VM has left that stop. */
  fun restartFrame(callFrame: CallFrame): Promise<Boolean>
}

abstract class SuspendContextManagerBase<T : SuspendContextBase<*, *, CALL_FRAME>, CALL_FRAME : CallFrame> : SuspendContextManager<CALL_FRAME> {
  val contextRef = AtomicReference<T?>()

  /** Set while a pause request is on its way. */
  protected val suspendCallback = AtomicReference<AsyncPromise<Void?>?>()

  protected abstract val debugListener: DebugEventListener

  override var context: T?
    get() = contextRef.get()
    set(value) = contextRef.set(value)

  fun getContextOrFail(): T = context ?: throw IllegalStateException("No current suspend context")

  override fun suspend(): Promise<*> {
    suspendCallback.get()?.let { return it }
    return if (context == null) doSuspend() else resolvedPromise<Any?>()
  }

  protected abstract fun doSuspend(): Promise<*>

  /** Ends [context] if it is still the current stop: its values become obsolete and the listener hears `resumed`. */
  fun contextDismissed(context: T) {
    if (contextRef.compareAndSet(context, null)) {
      context.valueManager.markObsolete()
      debugListener.resumed()
    }
  }

  fun dismissContext() {
    context?.let { contextDismissed(it) }
  }

  /** Ends the current stop once [promise] (a resume or step command) is done. */
  fun dismissContextOnDone(promise: Promise<*>): Promise<*> {
    val context = getContextOrFail()
    @Suppress("UNCHECKED_CAST")
    (promise as Promise<Any?>).done { contextDismissed(context) }
    return promise
  }

  @Suppress("UNCHECKED_CAST")
  override fun restartFrame(callFrame: CallFrame): Promise<Boolean> = restartFrame(callFrame as CALL_FRAME, getContextOrFail())

  protected open fun restartFrame(callFrame: CALL_FRAME, currentContext: T): Promise<Boolean> = rejectedPromise("Unsupported")
}
