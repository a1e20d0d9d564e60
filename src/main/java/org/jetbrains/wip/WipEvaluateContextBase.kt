/*
 * Evaluates an expression on the page, either with the request a subclass builds or, when the
 * additional context gives a remote "this", as a function called on that object. Subclasses build
 * the request and say how to get the result value and the thrown flag from its answer. Both paths
 * turn the remote result into a Value through the value manager.
 */
package org.jetbrains.wip

import com.google.gson.Gson
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContextBase
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.protocol.WipRequest
import org.jetbrains.wip.protocol.runtime.CallFunctionOn
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

abstract class WipEvaluateContextBase<T>(valueManager: WipValueManager) : EvaluateContextBase<WipValueManager>(valueManager) {
  abstract fun createRequest(expression: String, valueManager: WipValueManager): WipRequest<T>

  abstract fun getRemoteObjectValue(data: T): RemoteObjectValue

  abstract fun getWasThrown(data: T): Boolean

  abstract override fun withValueManager(objectGroup: String): WipEvaluateContextBase<*>

  override fun evaluate(expression: String, additionalContext: Map<String, Any?>?, enableBreak: Boolean): Promise<EvaluateResult> {
    val thisObject = additionalContext?.get("this") as? SerializableValue
    // With no "this", or one without a remote id, the expression is evaluated plainly and the
    // other names in the context are not used.
    if (thisObject?.refId != null) {
      // the other names become the parameters of a function called on "this"; eval inside it sees both
      val names = additionalContext.keys.filter { it != "this" }
      // Gson writes the expression as a quoted JSON string, so quotes and line breaks in it
      // survive; names x and y give function(x, y).
      val declaration = "function(${names.joinToString()}) { return eval(${Gson().toJson(expression)}); }"
      // Each other context entry must be a Value; it is passed by its remote id or by value, in
      // the same order as the parameter names.
      return valueManager.vm.commandProcessor.send(CallFunctionOn(thisObject.refId!!, declaration, names.map { createCallArgument(additionalContext[it] as Value) }))
        .then { EvaluateResult(valueManager.createValue(it.result()), it.exceptionDetails != null) }
    }
    return valueManager.vm.commandProcessor.send(createRequest(expression, valueManager))
      .then { EvaluateResult(valueManager.createValue(getRemoteObjectValue(it)), getWasThrown(it)) }
  }
}
