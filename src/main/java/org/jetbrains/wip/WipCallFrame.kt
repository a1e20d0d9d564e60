/*
 * Represents one stack frame of a paused VM reported over the WIP protocol. Location and function
 * name are fixed at construction. The scope chain, frame id, script id and this variable are
 * loaded by reinit, which the constructor runs and which can run again with fresh data for the
 * same function and line. Scopes are built lazily from scopesData and cached until the next
 * reinit. Expressions evaluated in this frame go through an inner context that sends
 * EvaluateOnCallFrame with the current frame id.
 */
package org.jetbrains.wip

import com.intellij.openapi.util.Comparing

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Variable
import org.jetbrains.rpc.LOG
import org.jetbrains.wip.protocol.WipRequest
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrame
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrameResult
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

class WipCallFrame(private val valueManager: WipValueManager, cf: CallFrameValue) : CallFrame {
  override val isFromAsyncStack: Boolean
    get() = false

  /**
   * Replaced on every reinit; the empty list lasts only until the init block calls reinit.
   */
  var scopesData: List<ScopeValue> = emptyList()
    private set

  override val evaluateContext: WipEvaluateContextBase<EvaluateOnCallFrameResult> = WipCallFrameEvaluateContext(valueManager)
  override val line: Int
  override val column: Int
  override val functionName: String?
  override val asyncFunctionName: String? = null

  /**
   * A var because reinit swaps in the newest callFrameId, and evaluation reads it when each
   * request is built.
   */
  var id: String
    private set

  private var thisObject: Variable? = null

  var scriptId: String? = null
    private set

  init {
    // line and functionName are set before reinit because reinit asserts that the incoming data
    // matches them.
    line = cf.location().lineNumber
    column = cf.location().columnNumber
    functionName = cf.functionName()
    id = cf.callFrameId()
    reinit(cf, valueManager)
  }

  override val receiverVariable: Promise<Variable>
    get() = Promises.resolvedPromise<Variable>(thisObject!!)

  override val equalityObject: Any
    get() = "" + scriptId + '#' + functionName

  override val hasOnlyGlobalScope: Boolean
    get() = scopesData.size == 1 && scopesData.first().type() == ScopeValue.Type.GLOBAL

  var _variableScopes: List<Scope>? = null

  override val variableScopes: List<Scope>
    get() {
      if (_variableScopes == null) {
        // Built on first access with the current frame id, then reused until reinit clears the
        // cache.
        _variableScopes = createScopes(scopesData, id, null, valueManager).asList()
      }
      return _variableScopes!!
    }

  fun reinit(frameData: CallFrameValue, valueManager: WipValueManager) {
    // These checks report through LOG when the new data belongs to another function or line;
    // column is not compared.
    LOG.assertTrue(Comparing.strEqual(frameData.functionName(), functionName))
    LOG.assertTrue(line == frameData.location().lineNumber)
    scopesData = frameData.scopeChain()
    // Clearing the cache makes the next variableScopes call rebuild from the new scope chain and
    // id.
    _variableScopes = null
    id = frameData.callFrameId()
    scriptId = frameData.location().scriptId()
    thisObject = valueManager.createVariable("this", frameData.getThis(), null)
  }

  override fun toString(): String {
    return "" + scriptId + ' ' + functionName + ' ' + line + ':' + column
  }

  private inner class WipCallFrameEvaluateContext constructor(valueManager: WipValueManager) : WipEvaluateContextBase<EvaluateOnCallFrameResult>(valueManager) {
    override fun createRequest(expression: String, valueManager: WipValueManager): WipRequest<EvaluateOnCallFrameResult> {
      // id is read when the request is built, so after a reinit evaluation targets the refreshed
      // frame.
      return EvaluateOnCallFrame(id, expression, valueManager.objectGroupId, false, false, false, true)
    }

    override fun getRemoteObjectValue(data: EvaluateOnCallFrameResult): RemoteObjectValue {
      return data.result()
    }

    override fun getWasThrown(data: EvaluateOnCallFrameResult): Boolean {
      // A result counts as thrown whenever exceptionDetails is present, whatever result holds.
      return data.exceptionDetails != null
    }

    override fun withValueManager(objectGroup: String): WipCallFrameEvaluateContext {
      // Only the object group changes, on the same vm; as an inner class the copy still evaluates
      // against this frame's id.
      return WipCallFrameEvaluateContext(WipValueManager(valueManager.vm, objectGroup))
    }
  }
}
