/*
 * Keeps the debugger's current stop in step with the thread's "paused" packets. Each ordinary
 * pause builds a suspend context, resolves a waiting suspend call and notifies the debug listener.
 * A pause caused by a client evaluation instead completes the waiting evaluation promise and
 * leaves the context alone. Suspending sends an interrupt whose reply is handled as a pause.
 * Continuing releases the stop's values and then resumes.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.CompletionValueYetAnotherPoorFirefoxRdpStructure
import com.jetbrains.firefox.rdp.ThreadInterrupted
import com.jetbrains.firefox.rdp.ThreadInterrupted.Reason.Type
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContextManagerBase
import java.util.concurrent.atomic.AtomicReference

class FirefoxSuspendContextManager(private val vm: FirefoxVm) : SuspendContextManagerBase<FirefoxSuspendContext, FirefoxCallFrame>() {
  /**
   * The evaluation waiting for its "clientEvaluated" pause.
   */
  val clientEvaluate = AtomicReference<AsyncPromise<CompletionValueYetAnotherPoorFirefoxRdpStructure>?>()

  override val debugListener: DebugEventListener
    get() = vm.debugListener

  fun paused(event: ThreadInterrupted) {
    val why = event.why()
    if (why.type() == Type.CLIENT_EVALUATED) {
      // getAndSet clears the slot, so one completion answers only one evaluation. With no
      // evaluation waiting, promise is null and nothing is set.
      val promise = clientEvaluate.getAndSet(null)
      val frameFinished = why.frameFinished()
      if (frameFinished == null) promise?.setError("No completion value") else promise?.setResult(frameFinished)
      return
    }
    // a second report of the stop we already show
    if (why.type() == Type.ALREADY_PAUSED && context != null) {
      return
    }

    // The breakpoints hit are found from the actors the pause names. The pause counts as explicit
    // only when its reason is an interrupt.
    val context = FirefoxSuspendContext(vm, event.frame(), vm.breakpointManager.findRelatedBreakpoints(why.actors()), why.type() == Type.INTERRUPTED)
    this.context = context
    // The suspend call waiting in doSuspend, if any, is resolved once, before the listener hears
    // of the stop.
    suspendCallback.getAndSet(null)?.setResult(null)
    vm.debugListener.suspended(context)
  }

  /**
   * The page was replaced: its stop is gone.
   */
  fun mainFrameUpdated() {
    dismissContext()
  }

  override fun doSuspend(): Promise<*> {
    val promise = AsyncPromise<Void?>()
    suspendCallback.set(promise)
    val thread = vm.threadActor!!
    // the reply to an interrupt is the pause itself
    vm.commandProcessor.send(FirefoxRequest.interrupt(thread))
      .done {
        // The thread is recorded as paused before the pause is handled.
        vm.commandProcessor.threadToState.put(thread, FirefoxCommandProcessor.ThreadState.PAUSED)
        paused(it)
      }
      .rejected {
        // compareAndSet clears the callback only if it is still this promise, so a newer suspend's
        // callback survives this failure.
        suspendCallback.compareAndSet(promise, null)
        promise.setError(it)
      }
    return promise
  }

  override fun continueVm(stepAction: StepAction, stepCount: Int): Promise<*> {
    // Values of the current stop are released first. getContextOrFail throws if there is no
    // current stop.
    getContextOrFail().valueManager.release()
    // The stop is dismissed only once the resume request completes.
    return dismissContextOnDone(vm.commandProcessor.send(FirefoxRequest.resumeThread(vm.threadActor!!, vm.commandProcessor.isBreakOnException, stepAction)))
  }
}
