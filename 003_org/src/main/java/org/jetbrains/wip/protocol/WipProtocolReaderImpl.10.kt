package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.debugger.SearchInContentResult
import org.jetbrains.wip.protocol.debugger.SearchMatchValue
import org.jetbrains.wip.protocol.debugger.SetBreakpointByUrlResult
import org.jetbrains.wip.protocol.debugger.SetBreakpointResult
import org.jetbrains.wip.protocol.debugger.SetScriptSourceResult
import org.jetbrains.wip.protocol.dom.AttributeModifiedEventData
import org.jetbrains.wip.protocol.dom.AttributeRemovedEventData
import org.jetbrains.wip.protocol.dom.BackendNodeValue
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

@Suppress("PointlessBooleanExpression", "SENSELESS_COMPARISON", "UNCHECKED_CAST")
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Wraps the executionContextAuxData value without parsing it; the caller reads it later through
   * deferredReader.
   */
  private class M6i : ScriptParsedEventData.ExecutionContextAuxData {
    constructor(reader: JsonReaderEx, _name: String?) {
      // The value is kept as a sub reader and read lazily
      this.reader = reader.subReader()!!
      // The sub reader holds the value, so the main reader is moved past it here. This keeps the
      // caller's field loop lined up on the next name.
      reader.skipValue()
    }

    private var reader: JsonReaderEx? = null

    override val deferredReader: JsonReaderEx?
      get() {
        return this.reader
      }
  }

  /**
   * Each array element starts at its own object, so the factory passes a null name and the
   * constructor opens the object itself.
   */
  private class FM1b : ObjectFactory<CallFrameValue>() {
    override fun read(reader: JsonReaderEx): CallFrameValue {
      return M1b(reader, null)
    }
  }

  private class FM1n : ObjectFactory<SearchMatchValue>() {
    override fun read(reader: JsonReaderEx): SearchMatchValue {
      return M1n(reader, null)
    }
  }

  private class FM1f : ObjectFactory<LocationValue>() {
    override fun read(reader: JsonReaderEx): LocationValue {
      return M1f(reader, null)
    }
  }

  private class M1l : ScriptParsedEventData {
    /**
     * A null _name means the reader sits before the object's opening brace. A non-null _name means
     * the caller has already opened the object and read the first field name, which is then
     * handled first.
     */
    constructor(reader: JsonReaderEx, _name: String?) {
      // -1 marks an integer field that was absent from the JSON, because Int properties cannot be
      // null.
      endColumn = -1
      endLine = -1
      executionContextId = -1
      length = -1
      startColumn = -1
      startLine = -1
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          // For an empty object, _name stays null, the loop is skipped, and endObject still closes
          // the brace.
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        // Unknown keys fall to skipValue, so the reader stays on the next name whatever extra
        // fields the message carries.
        when (_name) {
            "endColumn" -> endColumn = reader.nextInt()
            "endLine" -> endLine = reader.nextInt()
            "executionContextAuxData" -> executionContextAuxData = M6i(reader, null)
            "executionContextId" -> executionContextId = reader.nextInt()
            "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
            "isLiveEdit" -> isLiveEdit = reader.nextBoolean()
            "isModule" -> isModule = reader.nextBoolean()
            "length" -> length = reader.nextInt()
            "scriptId" -> _scriptId = reader.nextString()
            "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
            "startColumn" -> startColumn = reader.nextInt()
            "startLine" -> startLine = reader.nextInt()
            "stackTrace" -> stackTrace = M5q(reader, null)
            "url" -> _url = reader.nextString()
            "hash" -> _hash = reader.nextString()
            else -> reader.skipValue()
        }
        // Returns null at the end of the object, which ends the loop.
        _name = reader.nextNameOrNull()
      }
      // Consumes the closing brace so a caller reading an enclosing object or array continues at
      // the right place.
      reader.endObject()
    }

    override var endColumn: Int

    override var endLine: Int

    override var executionContextId: Int

    override var hasSourceURL: Boolean = false

    override var isLiveEdit: Boolean = false

    override var isModule: Boolean = false

    override var length: Int

    private var _scriptId: String? = null

    /**
     * Throws NullPointerException if "scriptId" was missing from the message; url() and hash()
     * behave the same way.
     */
    override fun scriptId() = _scriptId!!

    override var sourceMapURL: String? = null

    override var startColumn: Int

    override var startLine: Int

    override var stackTrace: StackTraceValue? = null

    private var _url: String? = null

    override fun url() = _url!!

    private var _hash: String? = null

    override fun hash() = _hash!!

    override var executionContextAuxData: ScriptParsedEventData.ExecutionContextAuxData? = null

    override fun equals(other: Any?): Boolean {
      // Nested values are compared through their own equals. executionContextAuxData is compared
      // by reference, because M6i does not override equals.
      return other is M1l && endColumn == other.endColumn && endLine == other.endLine && executionContextId == other.executionContextId && hasSourceURL == other.hasSourceURL && isLiveEdit == other.isLiveEdit && isModule == other.isModule && length == other.length && startColumn == other.startColumn && startLine == other.startLine && sourceMapURL == other.sourceMapURL && _hash == other._hash && _scriptId == other._scriptId && _url == other._url && executionContextAuxData == other.executionContextAuxData && stackTrace == other.stackTrace
    }

  }

  private class M1m : SearchInContentResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "result" -> _result = JsonReaders.readObjectArray(reader, FM1n())
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _result: List<SearchMatchValue>? = null

    override fun result() = _result!!

    override fun equals(other: Any?): Boolean {
      return other is M1m && _result == other._result
    }

  }

  private class M1n : SearchMatchValue {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // NaN marks a missing lineNumber. Because NaN never equals NaN, two instances without
      // lineNumber are never equal in equals below.
      lineNumber = Double.NaN
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "lineNumber" -> lineNumber = reader.nextDouble()
            "lineContent" -> _lineContent = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var lineNumber: Double = Double.NaN

    private var _lineContent: String? = null

    override fun lineContent() = _lineContent!!

    override fun equals(other: Any?): Boolean {
      return other is M1n && lineNumber == other.lineNumber && _lineContent == other._lineContent
    }

  }

  private class M1o : SetBreakpointByUrlResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "locations" -> _locations = JsonReaders.readObjectArray(reader, FM1f())
            "breakpointId" -> _breakpointId = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _breakpointId: String? = null

    override fun breakpointId() = _breakpointId!!

    private var _locations: List<LocationValue>? = null

    override fun locations() = _locations!!

    override fun equals(other: Any?): Boolean {
      return other is M1o && _breakpointId == other._breakpointId && _locations == other._locations
    }

  }

  private class M1p : SetBreakpointResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "actualLocation" -> _actualLocation = M1f(reader, null)
            "breakpointId" -> _breakpointId = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _breakpointId: String? = null

    override fun breakpointId() = _breakpointId!!

    private var _actualLocation: LocationValue? = null

    override fun actualLocation(): LocationValue {
      return _actualLocation!!
    }

    override fun equals(other: Any?): Boolean {
      return other is M1p && _breakpointId == other._breakpointId && _actualLocation == other._actualLocation
    }

  }

  private class M1q : SetScriptSourceResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "stackChanged" -> stackChanged = reader.nextBoolean()
            "asyncStackTrace" -> asyncStackTrace = M5q(reader, null)
            "exceptionDetails" -> exceptionDetails = M5b(reader, null)
            "callFrames" -> callFrames = JsonReaders.readObjectArray(reader, FM1b())
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var stackChanged: Boolean = false

    override var asyncStackTrace: StackTraceValue? = null

    override var exceptionDetails: ExceptionDetailsValue? = null

    override var callFrames: List<CallFrameValue>? = null

    override fun equals(other: Any?): Boolean {
      return other is M1q && stackChanged == other.stackChanged && asyncStackTrace == other.asyncStackTrace && callFrames == other.callFrames && exceptionDetails == other.exceptionDetails
    }

  }

  private class M1r : AttributeModifiedEventData {
    constructor(reader: JsonReaderEx, _name: String?) {
      // The local _name is the loop cursor over field names. The "name" key assigns the property
      // through this._name, so the two must not be confused.
      var _name = _name
      _nodeId = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "nodeId" -> _nodeId = reader.nextInt()
            "name" -> this._name = reader.nextString()
            "value" -> _value = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _nodeId: Int

    override fun nodeId() = _nodeId

    private var _name: String? = null

    override fun name() = _name!!

    private var _value: String? = null

    override fun value() = _value!!

    override fun equals(other: Any?): Boolean {
      return other is M1r && _nodeId == other._nodeId && _name == other._name && _value == other._value
    }

  }

  private class M1s : AttributeRemovedEventData {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // As in M1r, -1 means nodeId was absent. The "name" key sets this._name, not the cursor.
      _nodeId = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "nodeId" -> _nodeId = reader.nextInt()
            "name" -> this._name = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _nodeId: Int

    override fun nodeId() = _nodeId

    private var _name: String? = null

    override fun name() = _name!!

    override fun equals(other: Any?): Boolean {
      return other is M1s && _nodeId == other._nodeId && _name == other._name
    }

  }

  private class M1t : BackendNodeValue {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // -1 for backendNodeId and nodeType means the key was absent from the JSON.
      backendNodeId = -1
      nodeType = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "backendNodeId" -> backendNodeId = reader.nextInt()
            "nodeName" -> _nodeName = reader.nextString()
            "nodeType" -> nodeType = reader.nextInt()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var backendNodeId: Int

    private var _nodeName: String? = null

    override fun nodeName() = _nodeName!!

    override var nodeType: Int

    override fun equals(other: Any?): Boolean {
      return other is M1t && backendNodeId == other.backendNodeId && nodeType == other.nodeType && _nodeName == other._nodeName
    }

  }
}
