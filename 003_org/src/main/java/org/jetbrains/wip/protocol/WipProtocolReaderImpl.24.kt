package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.runtime.CallFrameValue
import org.jetbrains.wip.protocol.runtime.CustomPreviewValue
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.ObjectPreviewValue
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyPreviewValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.RunScriptResult
import org.jetbrains.wip.protocol.runtime.StackTraceValue
import org.jetbrains.wip.protocol.runtime.UnserializableValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerErrorMessageValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerRegistrationValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionRunningStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionValue

class WipProtocolReaderImpl() : WipProtocolReader() {
  /**
   * Factory for readObjectArray: it builds one CallFrameValue per array element. It passes a null
   * name so each element opens its own object.
   */
  private class FM54() : ObjectFactory<CallFrameValue>() {
    override fun read(reader: JsonReaderEx): CallFrameValue {
      return M54(reader, null)
    }
  }

  private class M5m(reader: JsonReaderEx, preReadName: String?) : PropertyDescriptor {
    private var reader_name: String? = null
    init {
      // A non-null preReadName means the caller has already opened the object and read its first
      // name, so the opening brace is not consumed again here.
      var _n = preReadName
      if (_n == null) {
        // On an empty object no name is read, the loop is skipped and every field keeps its
        // default.
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      // Each branch must consume exactly one value before the next name is read. Names not listed
      // fall to skipValue, so extra fields in the JSON are tolerated.
      while (_n != null) {
        val _a = _n
        when (_a) {
          "writable" ->           setWritable(reader.nextBoolean())
          "wasThrown" ->           setWasThrown(reader.nextBoolean())
          "enumerable" ->           setEnumerable(reader.nextBoolean())
          "symbol" ->           setSymbol(M5o(reader, null))
          "get" ->           setGet(M5o(reader, null))
          "set" ->           setSet(M5o(reader, null))
          "name" ->           reader_name = reader.nextString()
          "isOwn" ->           setOwn(reader.nextBoolean())
          "value" ->           setValue(M5o(reader, null))
          "configurable" ->           setConfigurable(reader.nextBoolean())
          else -> reader.skipValue()
        }
        // This returns null at the end of the object, which ends the loop; endObject then consumes
        // the closing brace.
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M5n(reader: JsonReaderEx, preReadName: String?) : PropertyPreviewValue {
    override var subtype: PropertyPreviewValue.Subtype? = null

    override var value: String? = null

    override var valuePreview: ObjectPreviewValue? = null

    private var reader_name: String? = null
    private var reader_type: PropertyPreviewValue.Type? = null

    /**
     * The name and type accessors use !!, so calling them throws NullPointerException when the
     * JSON lacked that field. Nullable properties simply stay null.
     */
    override fun name(): String = reader_name!!

    override fun type(): PropertyPreviewValue.Type = reader_type!!
    /**
     * Equality covers every parsed field, including the private ones behind the required
     * accessors.
     */
    public override fun equals(other: Any?): Boolean {
      return other is M5n &&    subtype == other.subtype &&    reader_type == other.reader_type &&    value == other.value &&    reader_name == other.reader_name && valuePreview == other.valuePreview
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "subtype" ->           subtype = JsonReaders.readEnum(reader, PropertyPreviewValue.Subtype::class.java) as PropertyPreviewValue.Subtype
          "name" ->           reader_name = reader.nextString()
          "type" ->           reader_type = JsonReaders.readEnum(reader, PropertyPreviewValue.Type::class.java) as PropertyPreviewValue.Type
          "value" ->           value = reader.nextNullableString()
          "valuePreview" ->           valuePreview = M5l(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M5o(reader: JsonReaderEx, preReadName: String?) : RemoteObjectValue {
    override var className: String? = null

    override var customPreview: CustomPreviewValue? = null

    override var description: String? = null

    override var objectId: String? = null

    override var preview: ObjectPreviewValue? = null

    override var subtype: RemoteObjectValue.Subtype? = null

    /**
     * "type" is required: the accessor throws if it was absent from the JSON.
     */
    override fun type(): RemoteObjectValue.Type = reader_type!!
    private var reader_type: RemoteObjectValue.Type? = null

    override var unserializableValue: UnserializableValue? = null

    /**
     * The value is whatever readRawStringOrMap produced for the JSON "value" field, or null when
     * the field was absent.
     */
    override fun value(): Any? = reader_value
    private var reader_value: Any? = null
    public override fun equals(other: Any?): Boolean {
      return other is M5o &&    subtype == other.subtype &&    unserializableValue == other.unserializableValue &&    reader_type == other.reader_type &&    reader_value == other.reader_value &&    className == other.className &&    description == other.description &&    objectId == other.objectId &&    customPreview == other.customPreview && preview == other.preview
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "className" ->           className = reader.nextNullableString()
          "customPreview" ->           customPreview = M58(reader, null)
          "description" ->           description = reader.nextNullableString()
          "objectId" ->           objectId = reader.nextNullableString()
          "preview" ->           preview = M5l(reader, null)
          "subtype" ->           subtype = JsonReaders.readEnum(reader, RemoteObjectValue.Subtype::class.java) as RemoteObjectValue.Subtype
          "type" ->           reader_type = JsonReaders.readEnum(reader, RemoteObjectValue.Type::class.java) as RemoteObjectValue.Type
          "unserializableValue" ->           unserializableValue = JsonReaders.readEnum(reader, UnserializableValue::class.java) as UnserializableValue
          "value" ->           reader_value = JsonReaders.readRawStringOrMap(reader)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * "result" is required and "exceptionDetails" is optional, so only result() can throw on a reply
   * that lacks its field.
   */
  private class M5p(reader: JsonReaderEx, preReadName: String?) : RunScriptResult {
    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun result(): RemoteObjectValue = reader_result!!
    private var reader_result: RemoteObjectValue? = null
    public override fun equals(other: Any?): Boolean {
      return other is M5p &&    exceptionDetails == other.exceptionDetails && reader_result == other.reader_result
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "exceptionDetails" ->           exceptionDetails = M5b(reader, null)
          "result" ->           reader_result = M5o(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M5q(reader: JsonReaderEx, preReadName: String?) : StackTraceValue {
    override var description: String? = null

    override var parent: StackTraceValue? = null

    override var promiseCreationFrame: CallFrameValue? = null

    /**
     * Throws if "callFrames" was absent. An empty JSON array gives an empty list instead.
     */
    override fun callFrames(): List<CallFrameValue> = reader_callFrames!!
    private var reader_callFrames: List<CallFrameValue>? = null
    public override fun equals(other: Any?): Boolean {
      return other is M5q &&    description == other.description &&    parent == other.parent &&    promiseCreationFrame == other.promiseCreationFrame && reader_callFrames == other.reader_callFrames
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      // "parent" is parsed by this same class, so the nesting depth of the stack traces follows
      // the JSON.
      while (_n != null) {
        val _a = _n
        when (_a) {
          "callFrames" ->           reader_callFrames = JsonReaders.readObjectArray(reader, FM54())
          "description" ->           description = reader.nextNullableString()
          "parent" ->           parent = M5q(reader, null)
          "promiseCreationFrame" ->           promiseCreationFrame = M54(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M5r(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerErrorMessageValue {
    /**
     * Line and column default to -1 when the JSON omits them, so a missing position can be told
     * apart from position 0.
     */
    override var columnNumber: Int = -1

    override var lineNumber: Int = -1

    /**
     * All four string accessors are required and throw if their field was not present.
     */
    override fun errorMessage(): String = reader_errorMessage!!
    private var reader_errorMessage: String? = null

    override fun registrationId(): String = reader_registrationId!!
    private var reader_registrationId: String? = null

    override fun sourceURL(): String = reader_sourceURL!!
    private var reader_sourceURL: String? = null

    override fun versionId(): String = reader_versionId!!
    private var reader_versionId: String? = null
    public override fun equals(other: Any?): Boolean {
      return other is M5r &&    columnNumber == other.columnNumber &&    lineNumber == other.lineNumber &&    reader_errorMessage == other.reader_errorMessage &&    reader_registrationId == other.reader_registrationId &&    reader_sourceURL == other.reader_sourceURL && reader_versionId == other.reader_versionId
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "sourceURL" ->           reader_sourceURL = reader.nextString()
          "versionId" ->           reader_versionId = reader.nextString()
          "columnNumber" ->           columnNumber = reader.nextInt()
          "registrationId" ->           reader_registrationId = reader.nextString()
          "lineNumber" ->           lineNumber = reader.nextInt()
          "errorMessage" ->           reader_errorMessage = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M5s(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerRegistrationValue {
    override fun registrationId(): String = reader_registrationId!!
    private var reader_registrationId: String? = null

    /**
     * isDeleted reads as false when the field is absent.
     */
    override var isDeleted: Boolean = false

    override fun scopeURL(): String = reader_scopeURL!!
    private var reader_scopeURL: String? = null
    public override fun equals(other: Any?): Boolean {
      return other is M5s &&    isDeleted == other.isDeleted &&    reader_registrationId == other.reader_registrationId && reader_scopeURL == other.reader_scopeURL
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "registrationId" ->           reader_registrationId = reader.nextString()
          "scopeURL" ->           reader_scopeURL = reader.nextString()
          "isDeleted" ->           isDeleted = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Both parameters default to null, so this class can be built without any JSON. The two times
   * default to 0.0 and the optional lists and ids default to null.
   */
  private class M5t(reader: JsonReaderEx? = null, preReadName: String? = null) : ServiceWorkerVersionValue {
    override fun registrationId(): String = reader_registrationId!!
    private var reader_registrationId: String? = null

    override fun runningStatus(): ServiceWorkerVersionRunningStatus = reader_runningStatus!!
    private var reader_runningStatus: ServiceWorkerVersionRunningStatus? = null

    override fun scriptURL(): String = reader_scriptURL!!
    private var reader_scriptURL: String? = null

    override fun status(): ServiceWorkerVersionStatus = reader_status!!
    private var reader_status: ServiceWorkerVersionStatus? = null

    override fun versionId(): String = reader_versionId!!
    private var reader_versionId: String? = null

    override var controlledClients: List<String>? = null

    override var scriptLastModified: Double = 0.0

    override var scriptResponseTime: Double = 0.0

    override var targetId: String? = null
  }


}
