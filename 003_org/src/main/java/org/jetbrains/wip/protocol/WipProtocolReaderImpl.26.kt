package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.jsonProtocol.STRING_OBJECT_FACTORY
import org.jetbrains.jsonProtocol.mapFactory
import org.jetbrains.jsonProtocol.nextList
import org.jetbrains.jsonProtocol.readObjectArray
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.ScriptFailedToParseEventData
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.overlay.GetHighlightObjectForTestResult
import org.jetbrains.wip.protocol.runtime.ExecutionContextDescriptionValue
import org.jetbrains.wip.protocol.runtime.InspectRequestedEventData
import org.jetbrains.wip.protocol.target.TargetCreatedEventData
import org.jetbrains.wip.protocol.target.TargetDestroyedEventData
import org.jetbrains.wip.protocol.target.TargetInfoChangedEventData
import org.jetbrains.wip.protocol.target.TargetInfoValue
import org.jetbrains.wip.protocol.tracing.BufferUsageEventData
import org.jetbrains.wip.protocol.tracing.DataCollectedEventData
import org.jetbrains.wip.protocol.tracing.GetCategoriesResult
import org.jetbrains.wip.protocol.tracing.RequestMemoryDumpResult
import org.jetbrains.wip.protocol.tracing.TracingCompleteEventData

/**
 * Builds each protocol type straight from a JsonReaderEx. Each constructor leaves the reader
 * positioned just after the value it consumed.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  private class TabDescriptionFactory : ObjectFactory<WipTabList.TabDescription>() {
    override fun read(reader: JsonReaderEx): WipTabList.TabDescription {
      // Each array element is a fresh object with no pre-read name, so null is passed and the
      // element opens its own object.
      return TabDescriptionImpl(reader, null)
    }
  }

  private class TabDescriptionImpl(reader: JsonReaderEx, preReadName: String?) : WipTabList.TabDescription {
    private var _thumbnailUrl: String? = null
    private var _devtoolsFrontendUrl: String? = null
    private var _url: String? = null
    private var _faviconUrl: String? = null
    private var _title: String? = null
    private var _webSocketDebuggerUrl: String? = null

    /**
     * Required field: the getter throws NullPointerException if the JSON did not contain
     * thumbnailUrl. The same applies to every getter that uses !! in this file.
     */
    override fun thumbnailUrl(): String = _thumbnailUrl!!

    /**
     * Optional field: returns null when absent or when the JSON value is null.
     */
    override fun devtoolsFrontendUrl(): String? = _devtoolsFrontendUrl

    override fun url(): String = _url!!

    override fun faviconUrl(): String = _faviconUrl!!

    override fun title(): String = _title!!

    override fun webSocketDebuggerUrl(): String? = _webSocketDebuggerUrl

    override fun equals(other: Any?): Boolean {
      // Equality compares every parsed field, including null ones, so two tabs that both lack an
      // optional URL compare equal on that field.
      return other != null && other is TabDescriptionImpl && _thumbnailUrl == other._thumbnailUrl && _devtoolsFrontendUrl == other._devtoolsFrontendUrl && _url == other._url && _faviconUrl == other._faviconUrl && _title == other._title && _webSocketDebuggerUrl == other._webSocketDebuggerUrl
    }

    init {
      // When preReadName is given, the caller has already entered the object and consumed its
      // first property name, so the object is not opened again. Otherwise the object is opened
      // here, and an empty object yields a null name, which skips the loop.
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "faviconUrl" -> {
            _faviconUrl = reader.nextString()
          }
          "thumbnailUrl" -> {
            _thumbnailUrl = reader.nextString()
          }
          "webSocketDebuggerUrl" -> {
            _webSocketDebuggerUrl = reader.nextNullableString()
          }
          "url" -> {
            _url = reader.nextString()
          }
          "title" -> {
            _title = reader.nextString()
          }
          "devtoolsFrontendUrl" -> {
            _devtoolsFrontendUrl = reader.nextNullableString()
          }
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop. endObject
        // then closes it, leaving the outer reader at the next sibling value.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TabListImpl(reader: JsonReaderEx, preReadName: String?) : WipTabList {
    private var inputReader: JsonReaderEx?

    // The tab list is parsed from the kept sub-reader on first access.
    override fun asTabList(): List<WipTabList.TabDescription> {
      // Parsing happens once, on first access. Dropping inputReader afterwards means later calls
      // return the cached list without reading again.
      if (effectiveList == null) {
        effectiveList = readObjectArray<WipTabList.TabDescription>(inputReader!!, TabDescriptionFactory())
        inputReader = null
      }
      return effectiveList!!
    }

    /**
     * Stays null until asTabList has parsed the deferred array.
     */
    private var effectiveList: List<WipTabList.TabDescription>? = null

    init {
      // The sub-reader must be taken before skipValue, because it has to capture the current
      // value's position. skipValue then moves the outer reader past the array so the enclosing
      // object can keep parsing.
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  /**
   * Keeps the raw JSON value unparsed. getDeferredReader hands it to the caller, who decides how
   * to read it. The other classes that expose getDeferredReader work the same way.
   */
  private class HintsImpl(reader: JsonReaderEx, preReadName: String?) : InspectRequestedEventData.Hints {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      // Same order as in TabListImpl: capture the value first, then skip it in the outer reader.
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ExecutionContextDescriptionAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDescriptionValue.AuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class HighlightImpl(reader: JsonReaderEx, preReadName: String?) : GetHighlightObjectForTestResult.Highlight {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ScriptParsedAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptParsedEventData.ExecutionContextAuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ScriptFailedToParseAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptFailedToParseEventData.ExecutionContextAuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class PausedDataImpl(reader: JsonReaderEx, preReadName: String?) : PausedEventData.Data {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class TracingCompleteEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TracingCompleteEventData {
    override var stream: String? = null

    override fun equals(other: Any?): Boolean {
      return other != null && other is TracingCompleteEventDataImpl && stream == other.stream
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "stream" -> stream = reader.nextNullableString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class RequestMemoryDumpResultImpl(reader: JsonReaderEx, preReadName: String?) : RequestMemoryDumpResult {
    /**
     * A missing success field leaves this false.
     */
    override var success = false
    private var _dumpGuid: String? = null

    override fun dumpGuid(): String = _dumpGuid!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is RequestMemoryDumpResultImpl && success == other.success && _dumpGuid == other._dumpGuid
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "dumpGuid" -> {
            _dumpGuid = reader.nextString()
          }
          "success" -> {
            success = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetCategoriesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetCategoriesResult {
    private var _categories: List<String>? = null

    override fun categories(): List<String> = _categories!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is GetCategoriesResultImpl && _categories == other._categories
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "categories" -> {
            // Reads a JSON array of strings; the getter throws if categories was absent.
            _categories = reader.nextList<String>()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class DataCollectedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DataCollectedEventData {
    private var _value: List<Map<String, String>>? = null

    override fun value(): List<Map<String, String>> = _value!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is DataCollectedEventDataImpl && _value == other._value
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "value" -> {
            // Reads an array of objects, each one read as a map from property name to string
            // value.
            _value = readObjectArray<Map<String, String>>(reader, mapFactory<String>(STRING_OBJECT_FACTORY))
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class BufferUsageEventDataImpl(reader: JsonReaderEx, preReadName: String?) : BufferUsageEventData {
    /**
     * Numeric fields that are missing from the JSON stay NaN rather than zero, so absence can be
     * told apart with isNaN.
     */
    override var value = Double.NaN
    override var eventCount = Double.NaN
    override var percentFull = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other != null && other is BufferUsageEventDataImpl && value == other.value && eventCount == other.eventCount && percentFull == other.percentFull
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "value" -> {
            value = reader.nextDouble()
          }
          "eventCount" -> {
            eventCount = reader.nextDouble()
          }
          "percentFull" -> {
            percentFull = reader.nextDouble()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetInfoChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetInfoChangedEventData {
    private var _targetInfo: TargetInfoValue? = null

    override fun targetInfo(): TargetInfoValue = _targetInfo!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetInfoChangedEventDataImpl && _targetInfo == other._targetInfo
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetInfo" -> {
            // The nested object is parsed with no pre-read name, so it opens and closes its own
            // object. The outer loop then resumes at the next property.
            _targetInfo = TargetInfoValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetInfoValueImpl(reader: JsonReaderEx, preReadName: String?) : TargetInfoValue {
    override var attached = false
    private var _targetId: String? = null
    private var _title: String? = null
    private var _type: String? = null
    private var _url: String? = null

    override fun targetId(): String = _targetId!!

    override fun title(): String = _title!!

    override fun type(): String = _type!!

    override fun url(): String = _url!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetInfoValueImpl && attached == other.attached && _targetId == other._targetId && _title == other._title && _type == other._type && _url == other._url
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetId" -> {
            _targetId = reader.nextString()
          }
          "url" -> {
            _url = reader.nextString()
          }
          "type" -> {
            _type = reader.nextString()
          }
          "title" -> {
            _title = reader.nextString()
          }
          "attached" -> {
            attached = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetDestroyedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetDestroyedEventData {
    private var _targetId: String? = null

    override fun targetId(): String = _targetId!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetDestroyedEventDataImpl && _targetId == other._targetId
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetId" -> {
            _targetId = reader.nextString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetCreatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetCreatedEventData {
    private var _targetInfo: TargetInfoValue? = null

    override fun targetInfo(): TargetInfoValue = _targetInfo!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetCreatedEventDataImpl && _targetInfo == other._targetInfo
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetInfo" -> {
            // Same nested parse as in TargetInfoChangedEventDataImpl; the outer reader continues
            // after the target info object.
            _targetInfo = TargetInfoValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class CommandResponseImpl(reader: JsonReaderEx, preReadName: String?) : CommandResponse {
    private var _error: CommandResponse.ErrorInfo? = null
    private var _result: JsonReaderEx? = null

    /**
     * Null when the response carried no error property.
     */
    override fun error(): CommandResponse.ErrorInfo? = _error

    /**
     * Null when the response carried no result property.
     */
    override fun result(): JsonReaderEx? = _result

    override fun equals(other: Any?): Boolean {
      return other != null && other is CommandResponseImpl && _error == other._error && _result == other._result
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "result" -> {
            // The result's shape depends on which command was sent, so it is kept as a sub-reader
            // for the caller to decode. The outer reader skips past it.
            _result = reader.createSubReaderAndSkipValue()
          }
          "error" -> {
            // The error object is parsed eagerly here, unlike result.
            _error = ErrorInfoImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
