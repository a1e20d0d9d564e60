/*
 * Fills completion data with the names of the global object's properties, read from the connected
 * VM. The loader evaluates `this` in the global context, lists the result's properties, and
 * records each name's type name and a lookup item. A missing VM or missing global evaluation
 * rejects the promise at once. Objects held by the evaluation are released when the chain ends,
 * whether it succeeds or fails.
 */
package com.jetbrains.javascript.debugger

import com.intellij.codeInsight.lookup.LookupItem
import com.intellij.openapi.application.ReadAction
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue

class GlobalVariablesHolder(viewSupport: DebuggerViewSupport) : VariablesHolder(viewSupport) {
  private val variablesLoader: AsyncValueLoader<Boolean> = object : AsyncValueLoader<Boolean>() {
    override fun isCancelOnReject(): Boolean = true
    override fun load(promise: AsyncPromise<Boolean>): Promise<Boolean> {
      val vm = viewSupport.vm
      if (vm == null) {
        promise.setError("vm disconnected")
        return promise
      }

      val globalEvaluateContext = vm.evaluateContext
      if (globalEvaluateContext == null) {
        promise.setError("vm global evaluate unsupported")
        return promise
      }

      // A named value manager scopes the objects this load creates, so `releaseObjects` below
      // frees only them.
      val evaluateContext = globalEvaluateContext.withValueManager(JavaScriptDebuggerConsoleExecuteActionHandler::class.java.simpleName)
      return evaluateContext.evaluate("this")
        .thenAsync {
          val value = it.value
          if (value !is ObjectValue) {
            // A non-object global resolves to true and adds nothing.
            return@thenAsync Promise.resolve<Boolean>(true)
          }
          value.properties.then { variables ->
            if (viewSupport.vm != null && !variables.isEmpty()) {
              val token = ReadAction.start()
              try {
                for (variable in variables) {
                  val name = variable.name
                  val typeName = backendTypeNameToPsiTypeName(variable.value)
                  // `put` returns the previous type name, so a name gets a lookup item only the
                  // first time it is seen. Later loads refresh its type without adding a duplicate
                  // item.
                  var oldValue = nameToPsiTypeName.put(name, typeName)
                  if (oldValue == null) {
                    val lookupItem = LookupItem.fromString(name)
                    val value = variable.value
                    if (value != null) {
                      lookupItem.icon = VariableView.getIcon(value)
                    }
                    lookupElements.add(lookupItem)
                  }
                }
              }
              finally {
                // Ends the read action even if building an item throws.
                token.finish()
              }
            }
            true
          }
        }
        .processed { evaluateContext.releaseObjects() }
    }
  }

  override fun getVariablesLoader() = variablesLoader
}
