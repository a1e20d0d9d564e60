/*
 * Gives the page's function objects a source position. resolve asks the page for the object's
 * properties, internal ones included, and keeps the location map found under [[FunctionLocation]].
 * openParenLine, openParenColumn and scriptId read from that map afterwards.
 */
package org.jetbrains.wip

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.wip.protocol.runtime.GetProperties
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * The function's location is read once, on resolve, from its internal property [[FunctionLocation]].
 */
class WipFunction(private val valueData: RemoteObjectValue, valueManager: WipValueManager) : WipObject(ValueType.FUNCTION, valueData, valueManager), FunctionValue {
  @Volatile
  private var location: Map<*, *>? = null

  /**
   * Holds only after resolve found a location; before that, or without one, reading it throws.
   */
  val scriptId: String
    get() = location!!["scriptId"] as String

  /**
   * -1 before resolve, or when the page gave no location or no number.
   */
  override val openParenLine: Int
    get() = (location?.get("lineNumber") as? Number)?.toInt() ?: -1

  override val openParenColumn: Int
    get() = (location?.get("columnNumber") as? Number)?.toInt() ?: -1

  override fun getScopes(): Array<Scope>? = null

  override fun resolve(): Promise<FunctionValue> {
    // A later resolve sends nothing once a location was found.
    if (location != null) {
      return resolvedPromise(this)
    }
    return childrenManager.valueManager.vm.commandProcessor.send(GetProperties(valueData.objectId!!, true)).then {
      location = it.internalProperties?.firstOrNull { it.name() == "[[FunctionLocation]]" }?.value?.value() as Map<*, *>?
      this
    }
  }
}
