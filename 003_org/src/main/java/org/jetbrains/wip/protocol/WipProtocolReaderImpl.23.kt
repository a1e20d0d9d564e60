package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.runtime.EntryPreviewValue
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextCreatedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextDescriptionValue
import org.jetbrains.wip.protocol.runtime.ExecutionContextDestroyedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextsClearedEventData
import org.jetbrains.wip.protocol.runtime.GetPropertiesResult
import org.jetbrains.wip.protocol.runtime.InspectRequestedEventData
import org.jetbrains.wip.protocol.runtime.InternalPropertyDescriptor
import org.jetbrains.wip.protocol.runtime.ObjectPreviewValue
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyPreviewValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

// Nested readers and factories that build runtime protocol values from JSON.
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Keeps the auxData value unparsed and hands out a reader over it on request. The preReadName
   * parameter is never used.
   */
  private class DeferredAuxData(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDescriptionValue.AuxData {
    /**
     * The sub-reader has to be taken before the skipValue below, while the reader still points at
     * the auxData value. That way the raw value can be parsed later through getDeferredReader.
     */
    private var inputReader = reader.subReader()!!

    init {
      // This advances the parent reader past the value captured above. Without it, the enclosing
      // loop's next nextNameOrNull would land inside the auxData value instead of on the next key.
      reader.skipValue()
    }

    override fun getDeferredReader() = inputReader
  }

  /**
   * Works the same way as DeferredAuxData: the hints value is captured for later reading and the
   * parent reader is moved past it.
   */
  private class DeferredHints(reader: JsonReaderEx, preReadName: String?) : InspectRequestedEventData.Hints {
    private var inputReader = reader.subReader()!!

    init {
      reader.skipValue()
    }

    override fun getDeferredReader() = inputReader
  }

  private class ExceptionThrownEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExceptionThrownEventData {
    /**
     * NaN stays in place when the JSON has no timestamp key.
     */
    override var timestamp: Double = Double.NaN
    private var _exceptionDetails: ExceptionDetailsValue? = null

    /**
     * Throws if exceptionDetails was absent, so this field is treated as required. Nullable
     * properties such as those in GetPropertiesResultImpl stay null instead.
     */
    override fun exceptionDetails() = _exceptionDetails!!

    init {
      var name = preReadName
      // A non-null preReadName means the caller has already entered the object and read its first
      // key, so beginObject is called only when it is null. For an empty object, name stays null,
      // the loop is skipped, and endObject still closes the object.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "timestamp" -> timestamp = reader.nextDouble()
          "exceptionDetails" -> _exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop. Keys may come
        // in any order, and if a key appears twice, the later value overwrites the earlier one.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExceptionThrownEventDataImpl && timestamp == other.timestamp && _exceptionDetails == other._exceptionDetails
  }

  private class ExecutionContextCreatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextCreatedEventData {
    private var _context: ExecutionContextDescriptionValue? = null

    override fun context() = _context!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "context" -> _context = ExecutionContextDescriptionValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExecutionContextCreatedEventDataImpl && _context == other._context
  }

  private class ExecutionContextDescriptionValueImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDescriptionValue {
    override var auxData: ExecutionContextDescriptionValue.AuxData? = null
    /**
     * Stays -1 when the id key is absent.
     */
    override var id: Int = -1
    private var _name: String? = null
    private var _origin: String? = null

    override fun name() = _name!!
    override fun origin() = _origin!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "origin" -> _origin = reader.nextString()
          "auxData" -> auxData = DeferredAuxData(reader, null)
          "id" -> id = reader.nextInt()
          "name" -> _name = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExecutionContextDescriptionValueImpl && id == other.id && _name == other._name && _origin == other._origin && auxData == other.auxData
  }

  private class ExecutionContextDestroyedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDestroyedEventData {
    override var executionContextId: Int = -1

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "executionContextId" -> executionContextId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExecutionContextDestroyedEventDataImpl && executionContextId == other.executionContextId
  }

  /**
   * No fields are read. The whole value is skipped so the reader ends up just past it.
   */
  private class ExecutionContextsClearedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextsClearedEventData {
    init {
      reader.skipValue()
    }
  }

  private class GetPropertiesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetPropertiesResult {
    /**
     * exceptionDetails and internalProperties are optional and stay null when absent. result is
     * required, and result() throws if it is missing.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null
    override var internalProperties: List<InternalPropertyDescriptor>? = null
    private var _result: List<PropertyDescriptor>? = null

    override fun result() = _result!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        // Any key not listed in this when is skipped, so extra fields in the JSON do not stop
        // parsing.
        when (name) {
          "result" -> _result = JsonReaders.readObjectArray(reader, PropertyDescriptorFactory())
          "internalProperties" -> internalProperties = JsonReaders.readObjectArray(reader, InternalPropertyDescriptorFactory())
          "exceptionDetails" -> exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is GetPropertiesResultImpl && exceptionDetails == other.exceptionDetails && internalProperties == other.internalProperties && _result == other._result
  }

  private class InspectRequestedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InspectRequestedEventData {
    private var _hints: InspectRequestedEventData.Hints? = null
    private var _object: RemoteObjectValue? = null

    override fun hints() = _hints!!
    override fun `object`() = _object!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "object" -> _object = RemoteObjectValueImpl(reader, null)
          "hints" -> _hints = DeferredHints(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is InspectRequestedEventDataImpl && _hints == other._hints && _object == other._object
  }

  private class InternalPropertyDescriptorImpl(reader: JsonReaderEx, preReadName: String?) : InternalPropertyDescriptor {
    private var _name: String? = null
    override var value: RemoteObjectValue? = null

    override fun name() = _name!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "name" -> _name = reader.nextString()
          "value" -> value = RemoteObjectValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is InternalPropertyDescriptorImpl && _name == other._name && value == other.value
  }

  /**
   * Adapts the constructor to the ObjectFactory form that readObjectArray calls once per array
   * element. It passes null so each element opens its own object.
   */
  private class InternalPropertyDescriptorFactory : ObjectFactory<InternalPropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): InternalPropertyDescriptor = InternalPropertyDescriptorImpl(reader, null)
  }

  private class ObjectPreviewValueImpl(reader: JsonReaderEx, preReadName: String?) : ObjectPreviewValue {
    override var description: String? = null
    override var entries: List<EntryPreviewValue>? = null
    /**
     * Stays false when overflow is absent.
     */
    override var overflow: Boolean = false
    private var _properties: List<PropertyPreviewValue>? = null
    override var subtype: ObjectPreviewValue.Subtype? = null
    private var _type: ObjectPreviewValue.Type? = null

    override fun properties() = _properties!!
    override fun type() = _type!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "subtype" -> subtype = JsonReaders.readEnum(reader, ObjectPreviewValue.Subtype::class.java)
          "description" -> description = reader.nextNullableString()
          "entries" -> entries = JsonReaders.readObjectArray(reader, EntryPreviewValueFactory())
          "properties" -> _properties = JsonReaders.readObjectArray(reader, PropertyPreviewValueFactory())
          "type" -> _type = JsonReaders.readEnum(reader, ObjectPreviewValue.Type::class.java)
          "overflow" -> overflow = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ObjectPreviewValueImpl && overflow == other.overflow && subtype == other.subtype && _type == other._type && description == other.description && entries == other.entries && _properties == other._properties
  }

  private class PropertyDescriptorImpl(reader: JsonReaderEx, preReadName: String?) : PropertyDescriptor {
    /**
     * All boolean flags default to false when their keys are absent. This means a missing flag
     * cannot be told apart from an explicit false.
     */
    override var configurable: Boolean = false
    override var enumerable: Boolean = false
    override var isOwn: Boolean = false
    override var wasThrown: Boolean = false
    private var _name: String? = null
    /**
     * get, set, symbol and value each stay null unless their key is present.
     */
    override var `get`: RemoteObjectValue? = null
    override var `set`: RemoteObjectValue? = null
    override var symbol: RemoteObjectValue? = null
    override var value: RemoteObjectValue? = null
    override var writable: Boolean = false

    override fun name() = _name!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "configurable" -> configurable = reader.nextBoolean()
          "enumerable" -> enumerable = reader.nextBoolean()
          "get" -> `get` = RemoteObjectValueImpl(reader, null)
          "isOwn" -> isOwn = reader.nextBoolean()
          "name" -> _name = reader.nextString()
          "set" -> `set` = RemoteObjectValueImpl(reader, null)
          "symbol" -> symbol = RemoteObjectValueImpl(reader, null)
          "value" -> value = RemoteObjectValueImpl(reader, null)
          "wasThrown" -> wasThrown = reader.nextBoolean()
          "writable" -> writable = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is PropertyDescriptorImpl && configurable == other.configurable && enumerable == other.enumerable && isOwn == other.isOwn && wasThrown == other.wasThrown && writable == other.writable && _name == other._name && `get` == other.`get` && `set` == other.`set` && symbol == other.symbol && value == other.value
  }

  private class PropertyDescriptorFactory : ObjectFactory<PropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): PropertyDescriptor = PropertyDescriptorImpl(reader, null)
  }

  private class EntryPreviewValueFactory : ObjectFactory<EntryPreviewValue>() {
    override fun read(reader: JsonReaderEx): EntryPreviewValue = EntryPreviewValueImpl(reader, null)
  }

  private class PropertyPreviewValueFactory : ObjectFactory<PropertyPreviewValue>() {
    override fun read(reader: JsonReaderEx): PropertyPreviewValue = PropertyPreviewValueImpl(reader, null)
  }
}
