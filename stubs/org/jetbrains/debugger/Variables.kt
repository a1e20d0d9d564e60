// Replacement of the script-debugger library: variables, properties and their lazy loading.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueManager
import java.util.Collections

const val RECEIVER_NAME = "this"

interface Variable {
  val name: String

  /** Null until a getter-only property is evaluated. */
  var value: Value?

  val valueModifier: ValueModifier?

  val isMutable: Boolean
    get() = valueModifier != null

  val isReadable: Boolean
    get() = true
}

interface ObjectProperty : Variable {
  val getter: FunctionValue?

  val setter: FunctionValue?

  val isWritable: Boolean

  val isConfigurable: Boolean

  val isEnumerable: Boolean
}

open class VariableImpl(override val name: String, @Volatile override var value: Value?, override val valueModifier: ValueModifier? = null) : Variable {
  override fun toString() = "[Variable: name=$name, value=$value]"
}

/**
 * [flags]: 1 writable, 2 configurable, 4 enumerable.
 */
class ObjectPropertyImpl(name: String,
                         value: Value?,
                         override val getter: FunctionValue?,
                         override val setter: FunctionValue?,
                         valueModifier: ValueModifier?,
                         private val flags: Int) : VariableImpl(name, value, valueModifier), ObjectProperty {
  override val isWritable: Boolean
    get() = flags and 1 != 0

  override val isConfigurable: Boolean
    get() = flags and 2 != 0

  override val isEnumerable: Boolean
    get() = flags and 4 != 0

  // an accessor property has no value until its getter is called
  override val isReadable: Boolean
    get() = value != null || getter == null
}

interface ValueModifier {
  fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext): Promise<*>

  fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*>

  /** Calls the getter of an accessor property and stores the result in [variable]. */
  fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext): Promise<Value>
}

object ValueModifierUtil {
  /** Evaluates the expression [newValue], then assigns its result through [modifier]. */
  fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext, modifier: ValueModifier): Promise<Any?> =
    evaluateContext.evaluate(newValue).thenAsync { result ->
      if (result.wasThrown) {
        throw EvaluateException(result.value.valueString ?: "Cannot evaluate $newValue")
      }
      modifier.setValue(variable, result.value, evaluateContext)
    }

  /** Reads `selfName[name]` with [host] bound to selfName, which runs a getter of [host]. */
  fun evaluateGet(variable: Variable, host: Any, evaluateContext: EvaluateContext, selfName: String): Promise<Value> {
    val expression = StringBuilder(selfName)
    appendUnquotedName(expression, variable.name)
    return evaluateContext.evaluate(expression.toString(), Collections.singletonMap(selfName, host), false).then { result ->
      variable.value = result.value
      result.value
    }
  }

  /** Appends the property access `["name"]`, the name quoted as a JavaScript string. */
  fun appendUnquotedName(builder: StringBuilder, name: String) {
    builder.append("[\"")
    for (c in name) {
      when (c) {
        '"', '\\' -> builder.append('\\').append(c)
        '\n' -> builder.append("\\n")
        '\r' -> builder.append("\\r")
        '\u2028' -> builder.append("\\u2028")
        '\u2029' -> builder.append("\\u2029")
        else -> builder.append(c)
      }
    }
    builder.append("\"]")
  }
}

class EvaluateException(message: String) : RuntimeException(message)

/**
 * Loads the children (variables) of a scope or an object on first request, and again after the value
 * manager's caches were cleared.
 */
abstract class VariablesHost<VALUE_MANAGER : ValueManager>(val valueManager: VALUE_MANAGER) {
  @Volatile private var result: Promise<List<Variable>>? = null
  @Volatile private var cacheStamp = -1

  fun get(): Promise<List<Variable>> {
    val current = result
    if (current != null && cacheStamp == valueManager.cacheStamp) {
      return current
    }
    synchronized(this) {
      val again = result
      if (again != null && cacheStamp == valueManager.cacheStamp) {
        return again
      }
      cacheStamp = valueManager.cacheStamp
      val promise = load()
      result = promise
      // a failed load is retried on the next request
      promise.rejected { synchronized(this) { if (result === promise) result = null } }
      return promise
    }
  }

  fun set(variables: List<Variable>) {
    synchronized(this) {
      cacheStamp = valueManager.cacheStamp
      result = resolvedPromise(variables)
    }
  }

  protected abstract fun load(): Promise<List<Variable>>

  /** Marks the loaded children as up to date with the value manager's caches. */
  fun updateCacheStamp() {
    cacheStamp = valueManager.cacheStamp
  }

  open fun clearCaches(): Promise<*> {
    synchronized(this) {
      cacheStamp = -1
      result = null
    }
    return resolvedPromise<Any?>()
  }
}

interface MemberFilter {
  fun isMemberVisible(variable: Variable): Boolean = true

  fun hasNameMappings(): Boolean = false

  /** The raw (generated) name for a source name, or null when there is no mapping. */
  fun sourceNameToRaw(name: String): String? = null
}

/**
 * A member filter that knows the generated-to-source names of a source map.
 */
open class MemberFilterWithNameMappings(private val rawNameToSource: Map<String, String>? = null) : MemberFilter {
  override fun hasNameMappings() = !rawNameToSource.isNullOrEmpty()

  open fun rawNameToSource(variable: Variable): String {
    val name = variable.name
    return rawNameToSource?.get(name) ?: normalizeMemberName(name)
  }

  protected open fun normalizeMemberName(name: String) = name

  override fun sourceNameToRaw(name: String): String? {
    val map = rawNameToSource ?: return null
    for ((raw, source) in map) {
      if (source == name) {
        return raw
      }
    }
    return null
  }
}
