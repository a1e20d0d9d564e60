/*
 * Turns debugger protocol scope data into SDK scopes and maps SDK step actions to protocol
 * requests. createScopes makes one scope per protocol entry and passes along its position.
 * createScope first translates the protocol type with wipToSdkScopeType, then picks an
 * object-backed, empty or declarative scope based on that type.
 */
package org.jetbrains.wip

import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.ObjectScope
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.ScopeBase
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.protocol.WipRequest
import org.jetbrains.wip.protocol.debugger.Resume
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.debugger.StepInto
import org.jetbrains.wip.protocol.debugger.StepOut
import org.jetbrains.wip.protocol.debugger.StepOver

/**
 * Any protocol scope type without a listed counterpart becomes UNKNOWN, which createScope then
 * sends to the declarative branch.
 */
private fun wipToSdkScopeType(type: ScopeValue.Type): Scope.Type {
  when (type) {
    ScopeValue.Type.LOCAL -> return Scope.Type.LOCAL
    ScopeValue.Type.GLOBAL -> return Scope.Type.GLOBAL
    ScopeValue.Type.CLOSURE -> return Scope.Type.CLOSURE
    ScopeValue.Type.CATCH -> return Scope.Type.CATCH
    ScopeValue.Type.WITH -> return Scope.Type.WITH
    ScopeValue.Type.LIBRARY -> return Scope.Type.LIBRARY
    ScopeValue.Type.CLASS -> return Scope.Type.CLASS
    ScopeValue.Type.INSTANCE -> return Scope.Type.INSTANCE
    else -> return Scope.Type.UNKNOWN
  }
}

fun createScopes(scopesData: List<ScopeValue>, callFrameId: String?, functionId: String?, valueManager: WipValueManager): Array<Scope> {
  // Scopes keep protocol order, and each one receives its position as scopeIndex, so the third
  // entry gets index 2; an empty list yields an empty array.
  return Array(scopesData.size, { createScope(scopesData[it], valueManager, it, callFrameId, functionId) })
}

private fun createScope(scopeData: ScopeValue, valueManager: WipValueManager, scopeIndex: Int, callFrameId: String?, functionId: String?): Scope {
  val type = wipToSdkScopeType(scopeData.type())
  when (type) {
    // For these types the scope's object is turned into a value, and an ObjectValue backs an
    // ObjectScope directly.
    Scope.Type.WITH, Scope.Type.GLOBAL, Scope.Type.INSTANCE -> {
      val value = valueManager.createValue(scopeData.`object`())
      if (value is ObjectValue) {
        return ObjectScope(type, value)
      }
      // non-object scope value: a scope without variables, described by the value string
      return object : ScopeBase(type, value.valueString) {
        override fun getVariablesHost() = object : VariablesHost<WipValueManager>(valueManager) {
          // Resolves at once with no variables, so loading this scope never issues a request.
          override fun load() = resolvedPromise(listOf<Variable>())
        }
      }
    }
    else -> return WipDeclarativeScope(scopeData, scopeIndex, type, valueManager, callFrameId, functionId)
  }
}

internal fun sdkStepToProtocolStep(stepAction: StepAction): WipRequest<Unit> {
  // Each of the four handled actions maps to a fresh request instance; any other action throws
  // RuntimeException.
  return when (stepAction) {
    StepAction.CONTINUE -> Resume()
    StepAction.IN -> StepInto()
    StepAction.OUT -> StepOut()
    StepAction.OVER -> StepOver()
    else -> throw RuntimeException()
  }
}
