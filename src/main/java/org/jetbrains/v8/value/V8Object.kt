/*
 * Wraps a V8 protocol value handle as a debugger object value, loading its properties lazily as
 * variables and deriving a display class name. On first load, the children host reads property
 * references from the handle, resolves them through the value manager and pairs each result with
 * its reference's name.
 */
package org.jetbrains.v8.value

import com.intellij.openapi.util.text.StringUtil
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.concurrency.Promise
import org.jetbrains.v8.V8EvaluateContextValue
import org.jetbrains.v8.protocol.ScopeHost
import org.jetbrains.v8.protocol.extractObjectProperties

open class V8Object(type: ValueType, val valueHandle: ValueHandle, valueManager: V8ValueManager) : V8ObjectBase(type), V8EvaluateContextValue, ValueModifier, ScopeHost {
  protected override val childrenManager: VariablesHost<V8ValueManager> = object : VariablesHost<V8ValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> {
      val objectValueHandle = valueHandle.asObject()
      // For functions, property references are read from the function's base object rather than
      // from the object handle itself.
      val handle = if (type != ValueType.FUNCTION) objectValueHandle else objectValueHandle.asFunction().base
      val propertyRefs = extractObjectProperties(handle)
      // An object with no property references resolves to an empty list at once, with no request
      // to the value manager.
      if (propertyRefs.isEmpty()) {
        return Promise.resolve(emptyList())
      }

      return valueManager.getOrLoadValueFromRefs(propertyRefs).then { mirrorProperties ->
        val result = Array(mirrorProperties.size, { VariableImpl(propertyRefs[it].name, mirrorProperties[it], valueManager.vm.checkValueModifier(this@V8Object)) })
        updateCacheStamp()
        result.asList()
      }
    }
  }

  override val valueString: String? get() = valueHandle.text()
  override val ref: Int get() = valueHandle.handle()

  override val className: String?
    get() {
      val className = StringUtil.nullize(valueHandle.className())
      // Example: class name "Object" whose constructor is named "Point" shows "Point", while an
      // empty constructor name keeps "Object".
      if (className == null || className == "Object") {
        val ctorName = StringUtil.nullize(valueHandle.asObject().constructorFunction().name)
        if (ctorName != null) {
          return ctorName
        }
      }
      return className
    }
}
