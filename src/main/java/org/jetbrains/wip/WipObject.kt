/*
 * Wraps a remote runtime object, identified by its objectId, as a debugger object value that can
 * list and change its properties. Children load lazily through a GetProperties request, and each
 * result is mapped to a property owned by this object via the value manager. Assignments run a
 * small function on the remote object, then refresh or clear caches depending on whether a setter
 * was involved.
 */
package org.jetbrains.wip

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.ObjectProperty
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.ObjectValueBase
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.wip.protocol.runtime.CallArgument
import org.jetbrains.wip.protocol.runtime.CallFunctionOn
import org.jetbrains.wip.protocol.runtime.GetProperties
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

open class WipObject(type: ValueType, private val valueData: RemoteObjectValue, valueManager: WipValueManager) : ObjectValueBase<WipValueManager>(type), SerializableValue, ValueModifier {

  override val childrenManager = object : VariablesHost<WipValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> {
      // Requires a non-null objectId; the `!!` throws before any request is sent for an object
      // without one.
      return valueManager.vm.commandProcessor.send(GetProperties(valueData.objectId!!, true))
        .then<List<Variable>> {
          val properties = it.result().map { valueManager.createProperty(it, this@WipObject) }
          // Runs only after the response is mapped, so the cache stamp reflects the freshly built
          // property list.
          updateCacheStamp()
          return@then properties
        }
    }
  }

  override val refId: String?
    get() = valueData.objectId

  override fun createCallArgumentParam() = CallArgument(objectId = valueData.objectId)

  override val valueString: String?
    get() = valueData.description

  override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*> {
    // Order matters: the name binds to `a` and the new value to `b` in the remote assignment
    // function.
    val arguments = listOf(CallArgument(variable.name), createCallArgument(newValue))
    val callback = childrenManager.valueManager.vm.commandProcessor.send(CallFunctionOn(refId!!, "function(a, b) { this[a] = b; }", arguments))
    // A setter can run arbitrary code with side effects, so the whole evaluation context is
    // refreshed; a plain field write only needs the value manager's caches cleared.
    if (variable is ObjectProperty && variable.setter != null) {
      return evaluateContext.refreshOnDone(callback)
    }
    else {
      return callback.done { childrenManager.valueManager.clearCaches() }
    }
  }

  override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext) = ValueModifierUtil.evaluateGet(variable, this, evaluateContext, "this")

  override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext) = ValueModifierUtil.setValue(variable, newValue, evaluateContext, this)

  override val className: String?
    get() = valueData.className
}
