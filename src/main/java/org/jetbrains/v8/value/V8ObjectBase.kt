/*
 * Base for V8 object values that writes the subclass-supplied ref into evaluate and scope JSON
 * under different keys. It also assigns properties by evaluating a JavaScript assignment with this
 * object and the property name bound as context variables.
 */
package org.jetbrains.v8.value

import com.google.gson.stream.JsonWriter
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.ObjectValueBase
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.v8.V8EvaluateContextValue
import org.jetbrains.v8.protocol.ScopeHost

abstract class V8ObjectBase(type: ValueType) : ObjectValueBase<V8ValueManager>(type), V8EvaluateContextValue, ValueModifier, ScopeHost {
  abstract val ref: Int

  final override fun writeEvaluateContext(writer: JsonWriter) {
    writer.name("handle").value(ref)
  }

  final override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*> {
    val context = LinkedHashMap<String, Any?>(3)
    context.put("object", this)
    // The name is bound as a string primitive and used with bracket access, so property names that
    // are not valid identifiers still work.
    context.put("name", PrimitiveValue(ValueType.STRING, variable.name))
    context.put("value", newValue)
    return evaluateContext.evaluate("object[name] = value", context, false)
  }

  final override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext): Promise<*> {
    val context = LinkedHashMap<String, Any?>(2)
    context.put("o", this)
    context.put("name", PrimitiveValue(ValueType.STRING, variable.name))
    // newValue is raw expression text spliced into the source; for example, "1+2" evaluates
    // "o[name] = 1+2". The caches are cleared afterwards so that reloaded children show the new
    // value.
    return evaluateContext.evaluate("o[name] = $newValue", context, false)
      .then {
        childrenManager.valueManager.clearCaches()
      }
  }

  final override fun writeScope(writer: JsonWriter) {
    writer.name("functionHandle").value(ref)
  }

  /**
   * Sends the same ref as writeScope, but under the key "functionId" instead of "functionHandle".
   */
  final override fun writeScopeRequest(writer: JsonWriter) {
    writer.name("functionId").value(ref)
  }

  final override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext): Promise<Value> = ValueModifierUtil.evaluateGet(variable, this, evaluateContext, "host")
}
