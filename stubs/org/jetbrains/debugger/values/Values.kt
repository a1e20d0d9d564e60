// Replacement of the script-debugger library: debugger values.
package org.jetbrains.debugger.values

import com.intellij.util.ThreeState
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.then
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost

enum class ValueType {
  OBJECT, NUMBER, STRING, FUNCTION, BOOLEAN, ARRAY, NODE, UNDEFINED, NULL, SYMBOL;

  val isObjectType: Boolean
    get() = this == OBJECT || this == ARRAY || this == FUNCTION || this == NODE

  companion object {
    private val VALUES = values()

    fun fromIndex(index: Int): ValueType = VALUES[index]
  }
}

interface Value {
  val type: ValueType

  val valueString: String?
}

abstract class ValueBase(override val type: ValueType) : Value

open class PrimitiveValue(type: ValueType, override val valueString: String) : ValueBase(type) {
  override fun toString() = valueString

  companion object {
    @JvmField val NULL = PrimitiveValue(ValueType.NULL, "null")
    @JvmField val UNDEFINED = PrimitiveValue(ValueType.UNDEFINED, "undefined")
    @JvmField val NAN = PrimitiveValue(ValueType.NUMBER, "NaN")
    @JvmField val INFINITY = PrimitiveValue(ValueType.NUMBER, "Infinity")

    private val TRUE = PrimitiveValue(ValueType.BOOLEAN, "true")
    private val FALSE = PrimitiveValue(ValueType.BOOLEAN, "false")

    @JvmStatic
    fun bool(value: String) = if (value == "true") TRUE else FALSE
  }
}

/**
 * Receives the indexed properties of an array-like object: either bucket ranges (pairs of from/to
 * indexes) or the variables themselves.
 */
abstract class IndexedVariablesConsumer {
  open val isObsolete: Boolean
    get() = false

  abstract fun consumeRanges(ranges: IntArray)

  abstract fun consumeVariables(variables: List<Variable>)
}

interface ObjectValue : Value {
  val className: String?

  /** The object's own properties, loaded from the VM on first use and cached until the value manager's caches are cleared. */
  val properties: Promise<List<Variable>>

  val variablesHost: VariablesHost<*>

  /** The properties named [names] that the object has, in that order. */
  fun getProperties(names: List<String>, evaluateContext: EvaluateContext, obsolescent: Obsolescent): Promise<List<Variable>>

  fun hasProperties(): ThreeState = ThreeState.UNSURE

  fun hasIndexedProperties(): ThreeState = ThreeState.NO

  fun getIndexedProperties(from: Int, to: Int, bucketThreshold: Int, consumer: IndexedVariablesConsumer, componentType: ValueType? = null): Promise<*>
}

interface ArrayValue : ObjectValue {
  val length: Int
}

interface FunctionValue : ObjectValue {
  /** Resolves to this function with its details (script, position, scopes) loaded. */
  fun resolve(): Promise<FunctionValue>

  val openParenLine: Int

  val openParenColumn: Int

  fun getScopes(): Array<Scope>?

  fun hasScopes(): ThreeState = ThreeState.UNSURE
}

abstract class ObjectValueBase<VALUE_LOADER : ValueManager>(type: ValueType) : ValueBase(type), ObjectValue {
  protected abstract val childrenManager: VariablesHost<VALUE_LOADER>

  override val properties: Promise<List<Variable>>
    get() = childrenManager.get()

  override val variablesHost: VariablesHost<*>
    get() = childrenManager

  override val className: String?
    get() = null

  override fun hasProperties() = ThreeState.UNSURE

  override fun getProperties(names: List<String>, evaluateContext: EvaluateContext, obsolescent: Obsolescent): Promise<List<Variable>> =
    properties.then(obsolescent) { variables -> names.mapNotNull { name -> variables.firstOrNull { it.name == name } } }

  override fun getIndexedProperties(from: Int, to: Int, bucketThreshold: Int, consumer: IndexedVariablesConsumer, componentType: ValueType?): Promise<*> =
    rejectedPromise<Any?>("Indexed properties are not supported by ${javaClass.simpleName}")

  override fun toString() = "$type ${valueString ?: ""}"
}
