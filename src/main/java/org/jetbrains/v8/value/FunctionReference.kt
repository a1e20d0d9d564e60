/*
 * Represents a JavaScript function whose details are loaded lazily. resolve() sends a GetFunction
 * command for the object's ref and stores the returned descriptor in functionDescriptor. After
 * that, the location and scope accessors can read from it, and they all assume resolve() has
 * already completed.
 */
package org.jetbrains.v8.value

import com.intellij.util.ThreeState
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.PromiseManager
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.v8.protocol.FunctionDescriptor
import org.jetbrains.v8.protocol.GetFunction
import org.jetbrains.v8.protocol.ObjectDescriptor

internal class FunctionReference(descriptor: ObjectDescriptor, valueManager: V8ValueManager) : ObjectReference(ValueType.FUNCTION, descriptor, valueManager), FunctionValue {
  @Volatile private var resolvedFunction: Promise<FunctionValue>? = null
  var functionDescriptor: FunctionDescriptor? = null

  /**
   * Throws NullPointerException if read before resolve() has stored the descriptor; the line,
   * column and scope getters behave the same way.
   */
  val scriptId: Int
    get() = functionDescriptor!!.scriptId

  override fun resolve(): Promise<FunctionValue> = FUNCTION_DETAILS_LOADER.get(this)

  override val openParenLine: Int
    get() = functionDescriptor!!.line

  override val openParenColumn: Int
    get() = functionDescriptor!!.column

  override fun getScopes(): Array<Scope>? {
    val rawScopes = functionDescriptor!!.scopes()
    // An empty scope list yields null rather than an empty array.
    if (rawScopes.isEmpty()) {
      return null
    }

    return Array(rawScopes.size) { i -> V8Scope(this, rawScopes[i], childrenManager.valueManager) }
  }

  /**
   * UNSURE because the scope list is only known once the descriptor has been loaded.
   */
  override fun hasScopes(): ThreeState {
    return ThreeState.UNSURE
  }

  companion object {
    private val FUNCTION_DETAILS_LOADER = object : PromiseManager<FunctionReference, FunctionValue>(FunctionReference::class.java) {
      override fun load(function: FunctionReference): Promise<FunctionValue> {
        return function.childrenManager.valueManager.vm.commandProcessor.send(GetFunction(function.ref)).then { result ->
          function.functionDescriptor = result.`fun`()
          function
        }
      }
    }
  }
}
