/*
 * Turns the page's remote objects and property descriptors into debugger values and variables,
 * choosing the value class from the remote type and subtype. Objects, arrays, nodes and functions
 * keep their remote data and this manager for loading later. Null, undefined, strings, booleans
 * and numbers become primitives holding their text.
 */
package org.jetbrains.wip

import org.jetbrains.debugger.ObjectPropertyImpl
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.debugger.values.VmAwareValueManager
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * Values are created per object group, so the page keeps the remote objects of one group (a pause, the console) alive together.
 */
class WipValueManager(vm: WipVm, val objectGroupId: String) : VmAwareValueManager<WipVm>(vm) {
  /**
   * Any type not listed above, not only number, falls to the NUMBER branch. E.g. an object with
   * subtype null gives the primitive "null".
   */
  fun createValue(data: RemoteObjectValue): Value {
    val description = data.description
    return when (data.type()) {
      RemoteObjectValue.Type.FUNCTION -> WipFunction(data, this)
      RemoteObjectValue.Type.OBJECT -> when (data.subtype) {
        RemoteObjectValue.Subtype.NULL -> WipPrimitiveValue(ValueType.NULL, "null")
        RemoteObjectValue.Subtype.ARRAY -> WipObject(ValueType.ARRAY, data, this)
        RemoteObjectValue.Subtype.NODE -> WipObject(ValueType.NODE, data, this)
        else -> WipObject(ValueType.OBJECT, data, this)
      }
      RemoteObjectValue.Type.UNDEFINED -> WipPrimitiveValue(ValueType.UNDEFINED, "undefined")
      // A string's value must be present and a String, or the cast throws.
      RemoteObjectValue.Type.STRING -> WipPrimitiveValue(ValueType.STRING, data.value() as String)
      RemoteObjectValue.Type.BOOLEAN -> WipPrimitiveValue(ValueType.BOOLEAN, data.value().toString())
      // numbers that JSON cannot carry (NaN, Infinity, -0) come only as a description
      else -> WipPrimitiveValue(ValueType.NUMBER, description ?: data.value().toString())
    }
  }

  fun createProperty(descriptor: PropertyDescriptor, valueModifier: ValueModifier): Variable {
    // property flags: 1 = writable, 2 = configurable, 4 = enumerable
    val flags = (if (descriptor.writable) 1 else 0) or (if (descriptor.configurable) 2 else 0) or (if (descriptor.enumerable) 4 else 0)
    // An accessor property carries no value, so its Value is null and only the getter and setter
    // are set.
    return ObjectPropertyImpl(descriptor.name(), descriptor.value?.let { createValue(it) }, accessor(descriptor.get), accessor(descriptor.set), valueModifier, flags)
  }

  /**
   * An undefined getter or setter counts as absent, and one that does not become a FunctionValue
   * also gives null.
   */
  private fun accessor(data: RemoteObjectValue?) = if (data == null || data.type() == RemoteObjectValue.Type.UNDEFINED) null else createValue(data) as? FunctionValue

  /**
   * A null data gives a variable with no value.
   */
  fun createVariable(name: String, data: RemoteObjectValue?, valueModifier: ValueModifier?) = VariableImpl(name, data?.let { createValue(it) }, valueModifier)
}
