/*
 * Evaluates an expression in one stack frame over the Firefox remote debugging protocol and turns
 * the reply into an EvaluateResult. The request goes through the VM's command processor, and the
 * reply arrives by a separate path through a promise registered with the suspend context manager.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.CompletionValueYetAnotherPoorFirefoxRdpStructure
import com.jetbrains.firefox.rdp.ValueHolder
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContextBase
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.values.ValueManager
import org.jetbrains.rpc.LOG

internal class FirefoxEvaluateContext(private val frameActor: String, valueManager: FirefoxValueManager) : EvaluateContextBase<FirefoxValueManager>(valueManager) {
  override fun evaluate(expression: String, additionalContext: Map<String, Any?>?, enableBreak: Boolean): Promise<EvaluateResult> {
    // An obsolete value manager rejects the call at once, so no request is sent.
    if (valueManager.isObsolete()) {
      return ValueManager.reject()
    }
    val promise = AsyncPromise<CompletionValueYetAnotherPoorFirefoxRdpStructure>()
    val suspendContextManager = valueManager.vm.suspendContextManager
    val commandProcessor = valueManager.vm.commandProcessor
    // The `!!` on threadActor makes evaluate throw if the VM has no thread actor yet.
    val threadActor = valueManager.vm.threadActor
    // once the request is accepted, the suspend context manager resolves the promise with the evaluation result
    commandProcessor.send(FirefoxRequest.evaluate(threadActor!!, expression, frameActor))
      .done { LOG.assertTrue(suspendContextManager.clientEvaluate.compareAndSet(null, promise)) }
      .rejected { promise.setError(it) }
    // If the completion carries an exception, the value is built from that exception and marked as
    // thrown. Otherwise the completion itself is wrapped as the value.
    return promise.then { result ->
      val exception = result.exception()
      val value = if (exception == null) valueManager.createValue(result as ValueHolder) else valueManager.createValue(exception, null, null)
      EvaluateResult(value!!, exception != null)
    }
  }
}
