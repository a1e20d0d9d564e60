/*
 * Represents a JavaScript function built from a value handle that already carries its location and
 * scopes. No extra request is needed, and every accessor reads the handle directly.
 */
package org.jetbrains.v8.value

import com.intellij.util.ThreeState
import com.intellij.util.containers.ContainerUtil
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.ValueType

internal class V8Function(valueHandle: ValueHandle, valueManager: V8ValueManager) : V8Object(ValueType.FUNCTION, valueHandle, valueManager), FunctionValue {
  private val functionValueHandle = valueHandle.asObject().asFunction()

  /**
   * The function is already complete, so resolve returns an immediately resolved promise of this
   * object.
   */
  override fun resolve(): Promise<FunctionValue> = Promise.resolve(this)

  val scriptId: Int
    get() = functionValueHandle.scriptId()

  override val openParenLine: Int
    get() = functionValueHandle.line()

  override val openParenColumn: Int
    get() = functionValueHandle.column()

  override fun getScopes(): Array<Scope>? {
    val rawScopes = functionValueHandle.scopes()
    if (rawScopes.isEmpty()) {
      return null
    }

    return Array(rawScopes.size) { i -> V8Scope(this, rawScopes[i], childrenManager.valueManager) }
  }

  /**
   * Because the scopes are already in the handle, this gives a definite answer: NO when there are
   * none, YES otherwise.
   */
  override fun hasScopes() = if (ContainerUtil.isEmpty(functionValueHandle.scopes())) ThreeState.NO else ThreeState.YES
}
