/*
 * Models one debugger scope backed by a remote scope object, identified by its objectId. Variables
 * load lazily via a GetProperties request for that object, each result becoming a property owned
 * by this scope. Writing a value sends SetVariableValue with the scope index and the call frame
 * and function ids, then clears caches.
 */
package org.jetbrains.wip

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.DeclarativeScope
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.debugger.SetVariableValue
import org.jetbrains.wip.protocol.runtime.CallArgument
import org.jetbrains.wip.protocol.runtime.GetProperties

class WipDeclarativeScope(scopeData: ScopeValue, private val scopeIndex: Int, type: Scope.Type, valueManager: WipValueManager, private val callFrameId: String?, private val functionId: String?) : DeclarativeScope<WipValueManager>(type, scopeData.`object`().className), ValueModifier, SerializableValue {
  /**
   * The non-null assertion makes construction throw at once if the scope object has no id.
   */
  private val objectId = scopeData.`object`().objectId!!

  override val refId: String?
    get() = objectId

  override val childrenManager = object : VariablesHost<WipValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> {
      return valueManager.vm.commandProcessor.send(GetProperties(objectId, true))
        .then {
          updateCacheStamp()
          it.result().map { valueManager.createProperty(it, this@WipDeclarativeScope) }
        }
    }

    override fun clearCaches(): Promise<*> {
      super.clearCaches()
      // With no current suspend context, this returns an already resolved promise so callers can
      // still chain on it.
      return valueManager.vm.suspendContextManager.contextRef.get()?.reloadFrames() ?: resolvedPromise<Any?>()
    }
  }

  override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext) =
      childrenManager.valueManager.vm.commandProcessor.send(SetVariableValue(scopeIndex, variable.name, createCallArgument(newValue), callFrameId, functionId))
        .then {
          // Clearing after the write makes later reads fetch fresh variables and reload frames
          // when a context exists.
          childrenManager.clearCaches()
        }

  override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext) = ValueModifierUtil.setValue(variable, newValue, evaluateContext, this)

  override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext) = ValueModifierUtil.evaluateGet(variable, this, evaluateContext, "this")

  /**
   * When used as a call argument, the scope is passed by its objectId.
   */
  override fun createCallArgumentParam() = CallArgument(objectId = objectId)
}
