/*
 * Evaluates expressions in the global context instead of a paused frame, by sending Runtime
 * Evaluate requests and counting any result with exceptionDetails as thrown. withValueManager
 * returns a copy bound to another object group on the same VM.
 */
package org.jetbrains.wip

import org.jetbrains.wip.protocol.WipRequest
import org.jetbrains.wip.protocol.runtime.Evaluate
import org.jetbrains.wip.protocol.runtime.EvaluateResult
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

class WipGlobalEvaluateContext constructor(valueLoader: WipValueManager) : WipEvaluateContextBase<EvaluateResult>(valueLoader) {
  override fun createRequest(expression: String, valueManager: WipValueManager): WipRequest<EvaluateResult> {
    // no context id (-1): the page's own context; the browser no longer takes 0 for it
    return Evaluate(expression, valueManager.objectGroupId, false, true, -1, false, false, false, false)
  }

  override fun getRemoteObjectValue(data: EvaluateResult): RemoteObjectValue {
    return data.result()
  }

  override fun getWasThrown(data: EvaluateResult): Boolean {
    return data.exceptionDetails != null
  }

  override fun withValueManager(objectGroup: String): WipGlobalEvaluateContext {
    // Values from the copy are grouped under objectGroup, while the VM stays the same.
    return WipGlobalEvaluateContext(WipValueManager(valueManager.vm, objectGroup))
  }
}
