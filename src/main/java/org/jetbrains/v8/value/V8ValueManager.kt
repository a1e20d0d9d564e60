/*
 * Turns V8 debugger protocol data into debugger `Value` objects and caches them by their numeric
 * handle or ref id. Protocol type strings and class names are first mapped to a `ValueType`, which
 * decides whether a value is built from the data at hand or becomes a lazily loaded object,
 * function, array or string. `V8ValueManager` holds one shared id-to-value map, guarded by
 * synchronizing on the map itself. Values missing from the map are fetched from the VM through its
 * command processor. Results from those requests are stored back into the map, so a later lookup
 * of the same id returns the same instance.
 */
package org.jetbrains.v8.value

import gnu.trove.THashMap
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.debugger.values.ValueType.*
import java.util.EnumSet
import com.intellij.util.Function
import com.intellij.util.containers.IntIntHashMap
import com.intellij.util.containers.isNullOrEmpty
import gnu.trove.TIntArrayList
import gnu.trove.TIntObjectHashMap
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.concurrency.ObsolescentFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.VmAwareValueManager
import org.jetbrains.v8.V8Vm
import org.jetbrains.v8.protocol.GetObjects
import org.jetbrains.v8.protocol.GetObjectsResult
import org.jetbrains.v8.protocol.Handle
import org.jetbrains.v8.protocol.LookupMessage
import org.jetbrains.v8.protocol.ObjectDescriptor
import org.jetbrains.v8.protocol.PropertyDescriptor
import org.jetbrains.v8.protocol.SomeHandle
import org.jetbrains.v8.protocol.SomeRef
import org.jetbrains.v8.protocol.V8Request

/**
 * Built lazily on first lookup. The "error", "date" and "regexp" types collapse to OBJECT, and an
 * unknown type string yields null.
 */
private val PROTOCOL_TYPE_TO_ENUM by lazy {
  val map = THashMap<String, ValueType>()
  map.put("object", OBJECT)
  map.put(JsTypeNames.JSON_NUMBER_TYPE, NUMBER)
  map.put(JsTypeNames.JSON_STRING_TYPE, STRING)
  map.put("function", FUNCTION)
  map.put(JsTypeNames.JSON_BOOLEAN_TYPE, BOOLEAN)
  map.put(JsTypeNames.JSON_UNDEFINED_TYPE, UNDEFINED)
  map.put(JsTypeNames.JSON_NULL_TYPE, NULL)
  map.put("error", OBJECT)
  map.put("array", ValueType.ARRAY)
  map.put("date", OBJECT)
  map.put("regexp", OBJECT)
  map
}

/**
 * Types whose value text in the protocol is enough to show them, so no further loading is needed.
 */
internal val TYPES_WITH_ACCURATE_DISPLAY = EnumSet.of(NUMBER, ValueType.BOOLEAN, ValueType.NULL, ValueType.UNDEFINED)

/**
 * With tolerateNullType set, an unrecognized type falls back to OBJECT; otherwise it throws
 * IllegalStateException.
 */
internal fun calculateType(typeString: String?, className: String?, tolerateNullType: Boolean): ValueType {
  var type = fromJsonTypeAndClassName(typeString, className)
  if (type == null) {
    if (!tolerateNullType) {
      throw IllegalStateException("Bad value object")
    }
    type = OBJECT
  }
  return type
}

fun fromJsonTypeAndClassName(protocolType: String?, className: String?): ValueType? {
  if (protocolType == null) {
    return null
  }
  // The class name overrides the protocol type, so a handle whose class name is "Array" becomes
  // ARRAY whatever its type string says.
  return if (className == CLASSNAME_DATE) OBJECT else if (className == CLASSNAME_ARRAY) ValueType.ARRAY else PROTOCOL_TYPE_TO_ENUM[protocolType]
}

private val CLASSNAME_DATE = "Date"
private val CLASSNAME_ARRAY = "Array"

class V8ValueManager(vm: V8Vm) : VmAwareValueManager<V8Vm>(vm) {
  /**
   * Shared cache keyed by handle/ref id; every access synchronizes on the map itself.
   */
  private val refToValue = TIntObjectHashMap<Value>()

  /**
   * Returns a value only when the display data is enough, and null to make the caller load it
   * remotely. With no type and no class name, the type is null, which is not in
   * TYPES_WITH_ACCURATE_DISPLAY, so the result is null.
   */
  private fun createValueIfSure(refWithDisplayData: SomeRef): Value? {
    val className = refWithDisplayData.getClassName()
    val typeString = refWithDisplayData.getType()
    val valueType = if (typeString == null && className == null) null else calculateType(typeString!!, className, false)

    if (valueType == ValueType.STRING) {
      val possiblyTruncatedValue = refWithDisplayData.getValue()!!
      if (possiblyTruncatedValue.length > V8Request.MAX_STRING_LENGTH) {
        // a truncated string is followed by "... (length: N)" with its real length
        val truncationString = "... (length: "
        // With the limit written as L, a value of L characters followed by "... (length: 5000)"
        // parses to 5000. A longer string without that marker cannot be measured and returns null.
        if (possiblyTruncatedValue.regionMatches(V8Request.MAX_STRING_LENGTH, truncationString, 0, truncationString.length)) {
          val valueLength = possiblyTruncatedValue.substring(
              V8Request.MAX_STRING_LENGTH + truncationString.length,
              possiblyTruncatedValue.indexOf(')', V8Request.MAX_STRING_LENGTH + truncationString.length)
          ).toInt()
          return LoadableString(this, refWithDisplayData.getRef(), possiblyTruncatedValue, valueLength)
        }
        return null
      }
    }
    else if (!TYPES_WITH_ACCURATE_DISPLAY.contains(valueType)) {
      return null
    }

    // When no value text is given, the type string is used as the display text.
    return V8PrimitiveValue(refWithDisplayData.getRef(), valueType!!, refWithDisplayData.getValue() ?: typeString!!)
  }

  override fun clearCaches() {
    super.clearCaches()

    synchronized(refToValue) {
      refToValue.clear()
    }
  }

  fun addHandleFromRefs(handle: Handle): Value? {
    val type = handle.type()
    // Script and context handles are not values, so they produce no entry.
    if (type == "script" || type == "context") {
      return null
    }
    return createValue(if (handle is ValueHandle) handle else (handle as SomeHandle).asValueHandle())
  }

  private fun doCreateValue(valueHandle: ValueHandle): Value {
    val type = calculateType(valueHandle.type(), valueHandle.className(), true)
    if (TYPES_WITH_ACCURATE_DISPLAY.contains(type)) {
      return PrimitiveValue(type, if (valueHandle.value() == null) valueHandle.type() else valueHandle.value())
    }

    if (type == ValueType.STRING) {
      val length = valueHandle.length()
      val toIndex = valueHandle.toIndex()
      // A length and toIndex of -1 mean unknown. For example, length 10000 with toIndex 80 means
      // only a prefix arrived, so the string is made loadable.
      if (length != -1 && toIndex != -1 && length != toIndex) {
        return LoadableString(this, valueHandle.handle(), valueHandle.value(), length)
      }
      else {
        return V8PrimitiveValue(valueHandle.handle(), type, valueHandle.value())
      }
    }
    else if (type == ValueType.FUNCTION) {
      return V8Function(valueHandle, this)
    }

    // Objects, arrays and any other type become a V8Object.
    return V8Object(type, valueHandle, this)
  }

  fun createValue(valueHandle: ValueHandle): Value {
    synchronized(refToValue) {
      // The same handle id always returns the first instance created for it. Creation happens
      // inside the lock, so two threads cannot build duplicates.
      var mirror = refToValue.get(valueHandle.handle())
      if (mirror == null) {
        mirror = doCreateValue(valueHandle);
        refToValue.put(valueHandle.handle(), mirror)
      }
      return mirror
    }
  }

  fun createValue(propertyDescriptor: PropertyDescriptor): Value {
    // An objectId other than -1 means the value was already stored under that id, for example by
    // store().
    if (propertyDescriptor.objectId != -1) {
      synchronized(refToValue) {
        return refToValue.get(propertyDescriptor.objectId)
      }
    }

    val valueType = ValueType.fromIndex(propertyDescriptor.type)
    when (valueType) {
      ValueType.NULL -> return PrimitiveValue.NULL
      ValueType.UNDEFINED -> return PrimitiveValue.UNDEFINED

      ValueType.BOOLEAN -> return PrimitiveValue.bool(propertyDescriptor.value!!)

      ValueType.NUMBER, ValueType.STRING -> return PrimitiveValue(valueType, propertyDescriptor.value!!)

      else -> throw IllegalArgumentException(valueType.name)
    }
  }

  private fun createValue(objectDescriptor: ObjectDescriptor): Value {
    val valueType = ValueType.fromIndex(objectDescriptor.type)
    when (valueType) {
      ValueType.STRING -> {
        val length = objectDescriptor.length
        val value = objectDescriptor.description!!
        // A length of 500 with a 100-character description gives a LoadableString; a length of -1
        // or one within the description gives a complete string.
        return if (length == -1 || length <= value.length) {
          V8PrimitiveValue(objectDescriptor.id, valueType, value)
        }
        else {
          LoadableString(this, objectDescriptor.id, value, length)
        }
      }

      ValueType.OBJECT -> return ObjectReference(valueType, objectDescriptor, this)
      ValueType.FUNCTION -> return FunctionReference(objectDescriptor, this)
      ValueType.ARRAY -> return ArrayReference(objectDescriptor, this)

      else -> throw IllegalArgumentException(valueType.name)
    }
  }

  fun getValue(id: Int): Value? {
    synchronized(refToValue) {
      return refToValue.get(id)
    }
  }

  fun getOrLoadValue(id: Int): Promise<Value?> {
    val value = getValue(id)
    if (value == null) {
      // The callback reports obsolete whenever this manager does. It stores every returned
      // descriptor and then rereads the cache, so the result is null if the response did not
      // include id.
      return vm.commandProcessor.send(GetObjects(id)).then(object : ObsolescentFunction<GetObjectsResult, Value?> {
        override fun isObsolete(): Boolean {
          return this@V8ValueManager.isObsolete
        }

        override fun `fun`(param: GetObjectsResult): Value? {
          store(param.objects())
          return getValue(id)
        }
      })
    }
    else {
      return resolvedPromise(value)
    }
  }

  /**
   * Result slots keep the input order. Each slot is filled from the cache, from display data, or
   * from one batched lookup for the rest.
   */
  fun getOrLoadValueFromRefs(propertyRefs: List<PropertyItem>): Promise<Array<Value?>> {
    val result = arrayOfNulls<Value?>(propertyRefs.size)
    if (propertyRefs.isEmpty()) {
      return resolvedPromise(result)
    }

    val refToRequestIndex = IntIntHashMap()
    var needsLoading: TIntArrayList? = null
    for (i in propertyRefs.indices) {
      val property = propertyRefs[i]

      val dataWithRef = property.valueObject
      val ref = dataWithRef.ref()
      var mirror: Value?
      synchronized(refToValue) {
        mirror = refToValue.get(ref)
      }

      if (mirror == null) {
        val dataWithDisplayData = dataWithRef.getWithDisplayData()
        if (dataWithDisplayData != null) {
          mirror = createValueIfSure(dataWithDisplayData)
        }
      }

      if (mirror == null) {
        // Deduplicates requests: with refs 7, 9, 7 all missing, the map becomes {7→0, 9→1}, so
        // only two ids are queued and slots 0 and 2 share loaded entry 0.
        val requestPos = refToRequestIndex.get(ref)
        if (requestPos == -1) {
          if (needsLoading == null) {
            needsLoading = TIntArrayList()
          }

          refToRequestIndex.put(ref, needsLoading.size())
          needsLoading.add(property.ref)
        }
      }
      else {
        result[i] = mirror
      }
    }

    if (needsLoading == null) {
      return resolvedPromise(result)
    }
    return loadValuesFromRemote(needsLoading.toNativeArray()).then(object : Function<Array<Value?>, Array<Value?>> {
      override fun `fun`(it: Array<Value?>): Array<Value?> {
        // Only slots still empty are filled, each by the request position recorded for its ref.
        for (i in 0..propertyRefs.size - 1) {
          if (result[i] == null) {
            result[i] = it[refToRequestIndex.get(propertyRefs[i].valueObject.ref())]
          }
        }
        return result
      }
    })
  }

  private fun loadValuesFromRemote(propertyRefIds: IntArray): Promise<Array<Value?>> {
    return vm.commandProcessor.send(LookupMessage(propertyRefIds, false)).then(object : Function<TIntObjectHashMap<ValueHandle>, Array<Value?>> {
      override fun `fun`(objects: TIntObjectHashMap<ValueHandle>): Array<Value?> {
        val size = propertyRefIds.size
        val result = arrayOfNulls<Value?>(size)
        for (i in 0..size - 1) {
          val ref = propertyRefIds[i]
          // A missing or mismatched handle fails the whole promise instead of leaving a slot
          // empty.
          val valueHandle = objects.get(ref) ?: throw IllegalStateException("Failed to find value for ref=$ref")
          if (valueHandle.handle() != ref) {
            throw IllegalStateException("Inconsistent ref in response, ref=" + ref)
          }

          // Goes through the caching createValue, so loaded values land in the shared map.
          result[i] = createValue(valueHandle)
        }
        return result
      }
    })
  }

  /**
   * Does nothing for null or empty input. A descriptor whose id is already cached replaces the
   * entry, and a later duplicate id in the list wins.
   */
  fun store(objects: List<ObjectDescriptor>?) {
    if (objects.isNullOrEmpty()) {
      return
    }

    synchronized(refToValue) {
      for (obj in objects!!) {
        refToValue.put(obj.id, createValue(obj))
      }
    }
  }
}
