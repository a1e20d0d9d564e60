// Replacement of the script-debugger library: scope implementations.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.ValueManager

abstract class ScopeBase(private val type: Scope.Type, private val description: String?) : Scope {
  override fun getType() = type

  override fun getDescription() = description

  override fun toString() = "$type${if (description == null) "" else " $description"}"
}

/**
 * A scope whose variables are loaded by [childrenManager].
 */
abstract class DeclarativeScope<VALUE_MANAGER : ValueManager>(type: Scope.Type, description: String? = null) : ScopeBase(type, description) {
  protected abstract val childrenManager: VariablesHost<VALUE_MANAGER>

  override fun getVariablesHost(): VariablesHost<*> = childrenManager

  /** The variables of a scope that the VM gives as an object: its properties. */
  protected fun loadScopeObjectProperties(value: ObjectValue): Promise<List<Variable>> = value.properties
}

/**
 * A scope backed by an object (global, with): its variables are the object's properties.
 */
class ObjectScope(type: Scope.Type, private val value: ObjectValue) : ScopeBase(type, value.valueString) {
  override fun getVariablesHost() = value.variablesHost
}
