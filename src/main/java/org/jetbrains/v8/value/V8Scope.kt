/*
 * Loads the variables of one V8 debugger scope and lets the debugger change them. The loader picks
 * one of two request paths depending on whether the VM has JB debugger support, and both end in a
 * list of Variable built from the scope object's properties. Only the GetScopeObject path records
 * scopeObjectId, which writeEvaluateContext later sends as the scope's handle. setValue sends
 * SetVariableValue and clears the value caches of the captured suspend context once the request
 * succeeds. The top-level factory turns a numeric scope type code into a Scope.Type.
 */
package org.jetbrains.v8.value

import com.google.gson.stream.JsonWriter
import com.intellij.util.Function
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.ValueNodeAsyncFunction
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.DeclarativeScope
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.v8.V8EvaluateContextValue
import org.jetbrains.v8.protocol.GetScopeObject
import org.jetbrains.v8.protocol.GetScopeObjectResult
import org.jetbrains.v8.protocol.ObjectValueHandle
import org.jetbrains.v8.protocol.ScopeBody
import org.jetbrains.v8.protocol.ScopeHost
import org.jetbrains.v8.protocol.ScopeMessage
import org.jetbrains.v8.protocol.SetVariableValue
import org.jetbrains.v8.protocol.SomeHandle
import org.jetbrains.v8.protocol.extractObjectProperties
import org.jetbrains.v8.writeEvaluateContext
import org.jetbrains.v8.protocol.ScopeDescriptor

internal class V8Scope(private val host: ScopeHost, type: Scope.Type, private val scopeIndex: Int, valueManager: V8ValueManager) : DeclarativeScope<V8ValueManager>(type), ValueModifier, V8EvaluateContextValue {
  override val childrenManager = object : VariablesHost<V8ValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> {
      // With JB support, one request returns the scope object's id and the objects it refers to,
      // and the scope is then read like any ObjectValue.
      if (valueManager.vm.hasJbDebuggerSupport) {
        val request = GetScopeObject(scopeIndex)
        val writer = request.writer
        host.writeScopeRequest(writer)

        return valueManager.vm.commandProcessor.send(request)
          .then(object : ValueNodeAsyncFunction<GetScopeObjectResult, Value?>(valueManager) {
            override fun `fun`(it: GetScopeObjectResult): Promise<Value?> {
              valueManager.store(it.objects)
              // Stored for writeEvaluateContext; the field is @Volatile, so later reads from other
              // threads see this write.
              scopeObjectId = it.id
              return valueManager.getOrLoadValue(it.id)
            }
          })
          .then(AsyncFunction<Any?, List<Variable>> { mirror -> loadScopeObjectProperties(mirror as ObjectValue) })
      }
      else {
        return valueManager.vm.commandProcessor.send(ScopeMessage(scopeIndex, host))
          .then(Function { it: ScopeBody ->
            val message = valueManager.vm.commandProcessor.lastSuccessResponse().base
            var scopeObject: ObjectValueHandle? = null
            // register every referenced handle and pick out the one that is the scope object
            for (handle in message.refs()!!) {
              val value = valueManager.addHandleFromRefs(handle)
              // If no ref carries the scope object's handle, scopeObject stays null and the
              // non-WITH/GLOBAL branch yields an empty list.
              if (handle.handle() == it.`object`().ref) {
                assert(value != null)
                scopeObject = (value as V8Object).valueHandle.asObject()
              }
            }
            scopeObject
          })
          .let {
            // WITH and GLOBAL scopes are wrapped as ObjectValue and read through the general
            // property loader, so they expect a non-null scope object.
            if (type == Scope.Type.WITH || type == Scope.Type.GLOBAL) {
              return@let it.then(Function { (valueManager.createValue(it!!.base)) as ObjectValue })
                .then(AsyncFunction<Any, List<Variable>> { loadScopeObjectProperties(it as ObjectValue) });
            }
            else {
              return@let it.then(AsyncFunction<ObjectValueHandle?, List<Variable>> { scopeObject ->
                if (scopeObject == null) resolvedPromise<List<Variable>>(emptyList()) else {
                  // Names and loaded values are paired by position, so the i-th value is labelled
                  // with propertyRefs[i].name.
                  val propertyRefs = extractObjectProperties(scopeObject)
                  valueManager.getOrLoadValueFromRefs(propertyRefs).then(Function { mirrors ->
                    updateCacheStamp()
                    mirrors.mapIndexed { i, mirror ->
                      VariableImpl(propertyRefs[i].name, mirror, valueManager.vm.checkValueModifier(this@V8Scope)) }
                  })
                }
              })
            }
          }
      }
    }
  }

  @Volatile
  private var scopeObjectId: Int = 0

  override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext): Promise<Any?> {
    return ValueModifierUtil.setValue(variable, newValue, evaluateContext, this)
  }

  override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*> {
    // The suspend context is captured before sending, so the caches cleared later belong to the
    // context that was current when the change was requested.
    val context = childrenManager.valueManager.vm.suspendContextManager.context!!
    val message = SetVariableValue(scopeIndex, host, variable.name)
    // The new value goes into the open request object, and endObject closes that object before it
    // is sent.
    writeEvaluateContext(message.writer, newValue)
    message.writer.endObject()
    return childrenManager.valueManager.vm.commandProcessor.send(message).done(object : ContextDependentAsyncResultConsumer<Void>(context) {
      override fun consume(it: Void?, vm: Vm) {
        context.valueManager.clearCaches()
      }
    })
  }

  override fun writeEvaluateContext(writer: JsonWriter) {
    // Stays 0 unless load went through the GetScopeObject path.
    writer.name("handle").value(scopeObjectId.toLong())
  }

  override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext): Promise<Value> {
    return ValueModifierUtil.evaluateGet(variable, this, evaluateContext, "host")
  }
}

/**
 * Indexed by the protocol's numeric scope type, so code 0 is GLOBAL and code 6 is SCRIPT.
 */
private val CODE_TO_TYPE = arrayOf(
    Scope.Type.GLOBAL, Scope.Type.LOCAL, Scope.Type.WITH, Scope.Type.CLOSURE, Scope.Type.CATCH, Scope.Type.BLOCK, Scope.Type.SCRIPT
)

internal fun V8Scope(host: ScopeHost, scopeRef: ScopeDescriptor, valueManager: V8ValueManager): V8Scope {
  val index = scopeRef.type
  // The type code and the scope index are separate fields: type 3 gives CLOSURE, while -1 or 7
  // give UNKNOWN, and the scope keeps scopeRef.index whatever its type.
  val type = if (index >= 0 && index <= CODE_TO_TYPE.lastIndex) CODE_TO_TYPE[index] else Scope.Type.UNKNOWN
  return V8Scope(host, type, scopeRef.index, valueManager)
}
