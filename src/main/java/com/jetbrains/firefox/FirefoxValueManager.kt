/*
 * Turns Firefox debugger grips and primitive payloads into debugger values, variables and object
 * properties. Values for grips that carry an actor id are cached by that id, so repeated lookups
 * return the same Value until the cache is cleared. createProperties and createProperty build
 * variables from property descriptors and hand each value to createValue, which checks the cache
 * before building a new value with doCreateValue. Newly cached actors are queued so
 * promoteRecentlyAddedActorsToThreadLifetime can ask the thread actor to keep them for the
 * thread's lifetime. release sends every cached actor id for release and empties both the cache
 * and the queue.
 */
package com.jetbrains.firefox

import com.google.gson.stream.JsonToken
import com.jetbrains.firefox.rdp.Grip
import com.jetbrains.firefox.rdp.PropertyDescriptor
import com.jetbrains.firefox.rdp.SafeGetterValue
import com.jetbrains.firefox.rdp.ValueHolder
import gnu.trove.THashMap
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.ObjectPropertyImpl
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.debugger.values.VmAwareValueManager
import org.jetbrains.jsonProtocol.Request

class FirefoxValueManager(vm: FirefoxVm) : VmAwareValueManager<FirefoxVm>(vm) {
  /**
   * Maps an actor id to its Value. Its monitor also guards the list below.
   */
  private val refToValue = THashMap<String, Value>()
  /**
   * Actors cached since the last promotion or release, in the order they were added.
   */
  private val actorsNotYetPromotedToThreadLifetime = ArrayList<String>()

  fun createProperties(propertyDescriptors: Map<String, PropertyDescriptor>?, prototypeGrip: Grip?, safeGetterValues: Map<String, SafeGetterValue>?): List<Variable> {
    val prototype = if (prototypeGrip == null) null else createProtoVariable(prototypeGrip)
    if (propertyDescriptors == null || propertyDescriptors.isEmpty()) {
      return if (prototype == null) emptyList<Variable>() else listOf(prototype)
    }

    // One slot per descriptor plus a final slot for the prototype. For example, three descriptors
    // and a prototype give four slots, with __proto__ in the last one.
    val variables = arrayOfNulls<Variable>(propertyDescriptors.size + (if (prototype == null) 0 else 1))
    var i = 0
    for ((name, value) in propertyDescriptors) {
      variables[i++] = createProperty(name, value, safeGetterValues?.get(name))
    }

    if (prototype != null) {
      variables[variables.size - 1] = prototype
    }
    return variables.filterNotNull()
  }

  fun createProtoVariable(prototypeGrip: Grip?): VariableImpl {
    return createVariable("__proto__", prototypeGrip, null)
  }

  fun createProperty(name: String, descriptor: PropertyDescriptor, getterValueDescriptor: SafeGetterValue?): Variable {
    // property flags: 1 = writable, 2 = configurable, 4 = enumerable
    var flags = 0
    if (descriptor.writable()) {
      flags = flags or 1
    }
    if (descriptor.configurable()) {
      flags = flags or 2
    }
    // A property that is writable and enumerable but not configurable gets 1 or 4, which is 5.
    if (descriptor.enumerable()) {
      flags = flags or 4
    }

    // A safe getter value replaces the descriptor's own value, and getter and setter accessors are
    // then left out. Without one, the descriptor's get and set grips become the accessors.
    val holder = getterValueDescriptor ?: descriptor
    return ObjectPropertyImpl(name, createValue(holder), if (getterValueDescriptor == null) createValueAccessor(descriptor.get()) else null, if (getterValueDescriptor == null) createValueAccessor(descriptor.set()) else null, null, flags)
  }

  private fun createValueAccessor(grip: Grip?) =
    if (grip == null || grip.type() == Grip.Type.UNDEFINED) null else createValue(grip, null, null) as? FunctionValue

  fun createVariable(name: String, valueData: Grip?, valueModifier: ValueModifier?) = VariableImpl(name, createValue(valueData, null, null), valueModifier)

  fun createValue(valueHolder: ValueHolder) = createValue(valueHolder.value(), valueHolder.primitiveValue(), valueHolder.primitiveValueType())

  fun createValue(valueData: Grip?, primitiveValue: String?, primitiveValueType: JsonToken?): Value? {
    // Returns null only when there is neither a grip nor a primitive payload.
    if (valueData == null && primitiveValue == null) {
      return null
    }

    // Only grips with an actor id are cached. The lookup and the insert happen under one lock, so
    // concurrent requests for the same actor share a single Value.
    valueData?.actor()?.let {
      val value: Value?
      synchronized(refToValue) {
        value = refToValue.get(it)
        if (value == null) {
          val newValue = doCreateValue(valueData, primitiveValue, primitiveValueType)
          refToValue.put(it, newValue)
          actorsNotYetPromotedToThreadLifetime.add(it)
          return newValue
        }
      }

      return value
    }

    // Grips without an actor, and bare primitives, are built fresh on every call.
    return doCreateValue(valueData, primitiveValue, primitiveValueType)
  }

  fun promoteRecentlyAddedActorsToThreadLifetime(): Promise<Void?> {
    synchronized(refToValue) {
      if (actorsNotYetPromotedToThreadLifetime.isEmpty()) {
        return Promise.DONE
      }

      val commandProcessor = (vm as FirefoxVm).commandProcessor
      // threadActor must be set here, or the !! throws.
      val result = commandProcessor.send(FirefoxRequest.pauseLifetimeGripsToThreadLifetime(vm.threadActor!!, actorsNotYetPromotedToThreadLifetime))
      // Cleared while the lock is still held, so actors cached afterwards go into the next
      // promotion request.
      actorsNotYetPromotedToThreadLifetime.clear()
      return result
    }
  }

  private fun doCreateValue(valueData: Grip?, primitiveValue: String?, primitiveValueType: JsonToken?): Value {
    // A primitive payload takes precedence over the grip, and its JSON token chooses the value
    // type. Any token other than the four listed throws.
    if (primitiveValue != null) {
      assert(primitiveValueType != null)

      return when (primitiveValueType) {
        JsonToken.STRING -> PrimitiveValue(ValueType.STRING, primitiveValue)
        JsonToken.NUMBER -> PrimitiveValue(ValueType.NUMBER, primitiveValue)
        JsonToken.BOOLEAN -> PrimitiveValue.bool(primitiveValue)
        JsonToken.NULL -> PrimitiveValue.NULL
        else -> throw UnsupportedOperationException("Unsupported type ${primitiveValueType!!}")
      }
    }

    assert(valueData != null)
    // Grip types other than the five handled here throw.
    when (valueData!!.type()) {
      Grip.Type.UNDEFINED -> return PrimitiveValue.UNDEFINED
      Grip.Type.NULL -> return PrimitiveValue.NULL
      Grip.Type.NA_N -> return PrimitiveValue.NAN
      Grip.Type.INFINITY -> return PrimitiveValue.INFINITY
      Grip.Type.OBJECT -> {
        var valueType: ValueType? = null
        val preview = valueData.preview()
        if (preview != null) {
          if (preview.kind() == Grip.Preview.Kind.DOM_NODE) {
            valueType = ValueType.NODE
          }
          else if (preview.kind() == Grip.Preview.Kind.ARRAY_LIKE) {
            // An array-like preview with a known length (anything but -1) becomes a FirefoxArray.
            // A length of -1 falls through to a generic object typed as ARRAY.
            if (preview.length() != -1) {
              return FirefoxArray(preview.length(), valueData, this)
            }
            valueType = ValueType.ARRAY
          }
        }

        // When no preview decides the type, the class name does: "Array" gives an ARRAY object,
        // "Function" gives a FirefoxFunction, and anything else gives OBJECT.
        if (valueType == null) {
          if ("Array" == valueData.className()) {
            valueType = ValueType.ARRAY
          }
          else if ("Function" == valueData.className()) {
            return FirefoxFunction(valueData, this)
          }
          else {
            valueType = ValueType.OBJECT
          }
        }

        return FirefoxObject(valueType, valueData, this)
      }
      else -> {
        throw UnsupportedOperationException()
      }
    }
  }

  fun release(): Promise<Void?> {
    markObsolete()

    synchronized(refToValue) {
      // Pending promotions are dropped because every cached actor is about to be released anyway.
      actorsNotYetPromotedToThreadLifetime.clear()
      if (refToValue.isEmpty()) {
        return Promise.DONE
      }

      val commandProcessor = (vm as FirefoxVm).commandProcessor
      // All cached actor ids go out in one request. The cache is then emptied, so later
      // createValue calls build new values.
      val result = commandProcessor.send(FirefoxRequest.release(vm.threadActor!!, refToValue.keys) as Request<Void>)
      refToValue.clear()
      return result
    }
  }

  override fun clearCaches() {
    super.clearCaches()

    synchronized(refToValue) {
      // Empties the cache without sending a release request, and leaves the pending-promotion list
      // as it is.
      refToValue.clear()
    }
  }
}
