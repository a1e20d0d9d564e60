/*
 * Sets a variable's value by running an assignment in the evaluation context and refreshing the
 * view once it completes. Reading a value through this modifier is unsupported.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.Value
import java.util.Collections

class MyValueModifier : ValueModifier {
  override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext): Promise<*> {
    // The new text goes into the expression unchanged, so it runs as script code.
    return evaluateContext.refreshOnDone(evaluateContext.evaluate("${variable.name}=$newValue"))
  }

  override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*> {
    // The value is passed as an evaluation argument bound to the name a, not written into the
    // expression text.
    return evaluateContext.refreshOnDone(evaluateContext.evaluate("${variable.name}= a", Collections.singletonMap("a", newValue), false))
  }

  override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext): Nothing {
    throw UnsupportedOperationException()
  }
}
