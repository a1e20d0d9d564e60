/*
 * Wraps a V8 object handle for the debugger and turns its property descriptors into debugger
 * variables. Children load through a VariablesHost. Descriptors preloaded with the object are used
 * once; after that a GetProperties request is sent and the objects it returns are stored in the
 * value manager before conversion. createVariables works in two passes: it builds what the value
 * manager can already resolve, fetches every missing object id in one GetObjects request, then
 * fills the remaining slots. getIndexedProperties requests an index slice and hands the answer to
 * a consumer as ranges, primitive values or converted properties.
 */
package org.jetbrains.v8.value

import com.intellij.util.ObjectUtils
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.isNullOrEmpty
import gnu.trove.TIntArrayList
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.ObsolescentFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.ValueNodeAsyncFunction
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.ObjectPropertyImpl
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.IndexedVariablesConsumer
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueManager
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.v8.protocol.GetIndexedProperties
import org.jetbrains.v8.protocol.GetIndexedPropertiesResult
import org.jetbrains.v8.protocol.GetObjects
import org.jetbrains.v8.protocol.GetObjectsResult
import org.jetbrains.v8.protocol.GetProperties
import org.jetbrains.v8.protocol.GetPropertiesResult
import org.jetbrains.v8.protocol.ObjectDescriptor
import org.jetbrains.v8.protocol.PropertyDescriptor
import java.util.Arrays

open class ObjectReference(type: ValueType, descriptor: ObjectDescriptor, valueManager: V8ValueManager) : V8ObjectBase(type) {
  /**
   * Serves as ref and as the object key in every protocol request this class sends.
   */
  protected val id: Int = descriptor.id
  override val className: String?
  private val description: String?

  override val ref: Int
    get() = id

  /**
   * Consumed at most once by load: it is read, cleared and converted, so any later load asks the
   * VM.
   */
  @Volatile
  var preloadedPropertyDescriptors: List<PropertyDescriptor>? = null

  init {
    this.className = descriptor.className
    // Falls back to className when the VM sends no description; valueString shows this.
    description = ObjectUtils.chooseNotNull(descriptor.description, className)
    // nullize turns an empty list into null, so an object with no preloaded properties still goes
    // through GetProperties.
    preloadedPropertyDescriptors = ContainerUtil.nullize(descriptor.properties)
  }

  override val childrenManager: VariablesHost<V8ValueManager> = object : VariablesHost<V8ValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> {
      val list = preloadedPropertyDescriptors
      if (list != null) {
        // Cleared before conversion so a reload after cache invalidation fetches fresh descriptors
        // instead of reusing these.
        preloadedPropertyDescriptors = null
        return createVariables(list, true)
      }
      else if (valueManager.isObsolete) {
        return ValueManager.reject()
      }

      return valueManager.vm.commandProcessor.send(GetProperties(id)).then(object : ValueNodeAsyncFunction<GetPropertiesResult, List<Variable>>(valueManager) {
        @Throws(Exception::class)
        override fun `fun`(it: GetPropertiesResult): Promise<List<Variable>> {
          // Stores the returned objects first, so createValue inside createVariables can resolve
          // them without another round trip.
          valueManager.store(it.objects)
          return createVariables(it.properties(), true)
        }
      })
    }
  }

  override val valueString: String?
    get() = description

  /**
   * Slot i of the result always belongs to descriptor i, so the list keeps descriptor order and
   * size. A getter or setter id of -1 means that accessor is absent.
   */
  protected fun createVariables(propertyDescriptors: List<PropertyDescriptor>, updateCacheStamp: Boolean): Promise<List<Variable>> {
    val variables = arrayOfNulls<Variable>(propertyDescriptors.size)
    var unresolvedObjects: TIntArrayList? = null
    for (i in propertyDescriptors.indices) {
      val propertyDescriptor = propertyDescriptors[i]
      // Neither accessor is present, so this is a plain data property.
      if (propertyDescriptor.getter == -1 && propertyDescriptor.setter == -1) {
        val value = childrenManager.valueManager.createValue(propertyDescriptor)
        // Null means the referenced object is not in the value manager yet. Its id is queued and
        // the slot stays null for the second pass.
        if (value == null) {
          if (unresolvedObjects == null) {
            unresolvedObjects = TIntArrayList()
          }

          val objectId = propertyDescriptor.objectId
          assert(objectId >= 0)
          unresolvedObjects.add(objectId)
        }
        else {
          variables[i] = VariableImpl(propertyDescriptor.name!!, value, this)
        }
      }
      else {
        // Accessor property: both functions must resolve before the slot can be built.
        var getter: FunctionValue? = null
        if (propertyDescriptor.getter != -1) {
          getter = childrenManager.valueManager.getValue(propertyDescriptor.getter) as FunctionValue?
          if (getter == null) {
            if (unresolvedObjects == null) {
              unresolvedObjects = TIntArrayList()
            }
            unresolvedObjects.add(propertyDescriptor.getter)
            // The slot is left null for the second pass; an unresolved setter is requested along
            // with the getter.
            if (propertyDescriptor.setter != -1 && childrenManager.valueManager.getValue(propertyDescriptor.setter) == null) {
              unresolvedObjects.add(propertyDescriptor.setter)
            }
            // The setter was already checked and queued above, so the setter block is skipped.
            continue
          }
        }

        var setter: FunctionValue? = null
        if (propertyDescriptor.setter != -1) {
          setter = childrenManager.valueManager.getValue(propertyDescriptor.setter) as FunctionValue?
          if (setter == null) {
            if (unresolvedObjects == null) {
              unresolvedObjects = TIntArrayList()
            }
            unresolvedObjects.add(propertyDescriptor.setter)
            // For example, a known getter 5 with an unknown setter 7 queues only 7 and leaves the
            // slot null. The second pass then rebuilds both accessors.
            continue
          }
        }
        variables[i] = ObjectPropertyImpl(propertyDescriptor.name!!, null, getter, setter, this, 1)
      }
    }

    val unresolved = unresolvedObjects
    // Nothing is missing, so the result is returned immediately without a VM request.
    if (unresolved == null) {
      if (updateCacheStamp) {
        childrenManager.updateCacheStamp()
      }
      return Promise.resolve(Arrays.asList<Variable>(*variables))
    }
    else if (childrenManager.valueManager.isObsolete) {
      return ValueManager.reject()
    }

    // Completed either by the second pass or by the placeholder fallback in rejected.
    val promise = AsyncPromise<List<Variable>>()
    val obsolescent: Obsolescent = childrenManager.valueManager
    childrenManager.valueManager.vm.commandProcessor.send(GetObjects(unresolved)).then(object : ObsolescentFunction<GetObjectsResult, List<Variable>> {
      override fun isObsolete(): Boolean {
        return obsolescent.isObsolete
      }

      @Throws(Exception::class)
      override fun `fun`(result: GetObjectsResult): List<Variable> {
        // Fetched objects must be stored before the lookups below can find them.
        childrenManager.valueManager.store(result.objects())

        // Only slots left null by the first pass are filled; slots built earlier are kept.
        for (i in variables.indices) {
          if (variables[i] != null) {
            continue
          }

          val propertyDescriptor = propertyDescriptors[i]
          if (propertyDescriptor.getter == -1 && propertyDescriptor.setter == -1) {
            var value: Value? = childrenManager.valueManager.createValue(propertyDescriptor)
            if (value == null) {
              // If an object is still unknown after the fetch, this slot gets a string placeholder
              // instead of failing the whole list.
              value = PrimitiveValue(ValueType.STRING, "Internal error, please create issue at https://youtrack.jetbrains.com/dashboard#newissue=yes")
            }
            variables[i] = VariableImpl(propertyDescriptor.name!!, value, this@ObjectReference)
          }
          else {
            val aGetter = if (propertyDescriptor.getter == -1) null else childrenManager.valueManager.getValue(propertyDescriptor.getter)
            // After the fetch, an accessor id must resolve to a FunctionValue. Anything else
            // throws, which rejects the chain and reaches the fallback below.
            if (propertyDescriptor.getter != -1 && aGetter !is FunctionValue) {
              throw IllegalStateException()
            }
            val getter = aGetter as FunctionValue?
            val aSetter = if (propertyDescriptor.setter == -1) null else childrenManager.valueManager.getValue(propertyDescriptor.setter)
            if (propertyDescriptor.setter != -1 && aSetter !is FunctionValue) {
              throw IllegalStateException()
            }

            val setter = aSetter as FunctionValue?
            variables[i] = ObjectPropertyImpl(propertyDescriptor.name!!, null, getter, setter, this@ObjectReference, 1)
          }
        }

        if (updateCacheStamp) {
          childrenManager.updateCacheStamp()
        }
        return Arrays.asList<Variable>(*variables)
      }
    }).done { promise.setResult(it) }
      .rejected {
          // On rejection, each unfilled slot gets a placeholder string so the caller still
          // receives a full-length list. If building a placeholder throws, that error rejects the
          // promise instead.
          try {
            for (i in variables.indices) {
              if (variables[i] == null) {
                variables[i] = VariableImpl(propertyDescriptors[i].name!!, PrimitiveValue(ValueType.STRING, "internal error: cannot get object"))
              }
            }
          }
          catch (e: Throwable) {
            promise.setError(e)
            return@rejected
          }

          promise.setResult(Arrays.asList<Variable>(*variables))
      }
    return promise
  }

  /**
   * Fetches one slice of indexed elements and delivers it to the consumer. The returned promise
   * only signals completion or failure.
   */
  override fun getIndexedProperties(from: Int, to: Int, bucketThreshold: Int, consumer: IndexedVariablesConsumer, componentType: ValueType?): Promise<*> {
    // The component type is sent as its ordinal, or -1 when no type is given.
    return childrenManager.valueManager.vm.commandProcessor
      .send(GetIndexedProperties(id, bucketThreshold, from, to, if (componentType == null) -1 else componentType.ordinal))
      .then<Any?>(AsyncFunction<GetIndexedPropertiesResult, Any?> { result ->
      if (childrenManager.valueManager.isObsolete) {
        // Rejects before storing anything when the value manager is obsolete.
        return@AsyncFunction Promise.REJECTED
      }

      childrenManager.valueManager.store(result.objects)
      // Objects are still stored, but nothing is delivered to a consumer that no longer wants
      // results.
      if (consumer.isObsolete) {
        return@AsyncFunction resolvedPromise()
      }

      // A ranges answer is passed on as is, and no variables are built.
      if (result.ranges != null) {
        consumer.consumeRanges(result.ranges!!)
        return@AsyncFunction resolvedPromise()
      }

      if (result.values != null) {
        val values = result.values
        // Each value is named by its absolute index: with from = 10, the second value is named
        // "11". componentType must be non-null here, or the !! throws.
        val variables = values!!.mapIndexed { i, s ->
          VariableImpl((from + i).toString(), PrimitiveValue(componentType!!, s), this@ObjectReference)
        }.toTypedArray()
        consumer.consumeVariables(variables.asList())
        return@AsyncFunction resolvedPromise()
      }

      val properties = result.properties
      // Null or empty properties still produce a consumer call, with an empty list.
      if (properties.isNullOrEmpty()) {
        consumer.consumeVariables(emptyList<Variable>())
        return@AsyncFunction resolvedPromise()
      }

      // updateCacheStamp is false, so an indexed slice does not refresh the children cache stamp.
      // The consumer is checked again because the conversion may have waited on a GetObjects round
      // trip.
      createVariables(properties!!, false).then { variables ->
        if (!consumer.isObsolete) {
          consumer.consumeVariables(variables)
        }
          return@then null
      }
    })
  }
}
