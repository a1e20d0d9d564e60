package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.debugger.BreakLocationValue
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.GetPossibleBreakpointsResult
import org.jetbrains.wip.protocol.debugger.GetScriptSourceResult
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.RestartFrameResult
import org.jetbrains.wip.protocol.debugger.ResumedEventData
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.debugger.ScriptFailedToParseEventData
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

// This file is an excerpt of WipProtocolReaderImpl. It holds nested reader classes that build
// debugger protocol values (paused events, locations, scopes and scripts) from JSON.
// Members used here but declared elsewhere in the class:
//   private class BreakLocationValueImpl(reader: JsonReaderEx, preReadName: String?) : BreakLocationValue
//   private class CallFrameValueImpl(reader: JsonReaderEx, preReadName: String?) : CallFrameValue
//   private class RemoteObjectValueImpl(reader: JsonReaderEx, preReadName: String?) : RemoteObjectValue
//   private var _type: RemoteObjectValue.Type?
//   private class StackTraceValueImpl(reader: JsonReaderEx, preReadName: String?) : StackTraceValue
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Adapts the constructor to ObjectFactory so JsonReaders.readObjectArray can build one value per
   * array element. A null preReadName makes each element open its own object.
   */
  private class BreakLocationValueFactory : ObjectFactory<BreakLocationValue>() {
    override fun read(reader: JsonReaderEx): BreakLocationValue {
      return BreakLocationValueImpl(reader, null)
    }
  }

  /**
   * Array-element adapter for call frames, used by both RestartFrameResultImpl and
   * PausedEventDataImpl.
   */
  private class CallFrameValueFactory : ObjectFactory<CallFrameValue>() {
    override fun read(reader: JsonReaderEx): CallFrameValue {
      return CallFrameValueImpl(reader, null)
    }
  }

  private class GetPossibleBreakpointsResultImpl(reader: JsonReaderEx, preReadName: String?) : GetPossibleBreakpointsResult {
    // field readers
    override fun locations(): List<BreakLocationValue> {
      // Throws if "locations" was absent from the JSON. Required fields are only checked on
      // access, not while parsing.
      return _locations!!
    }

    override fun equals(o: Any?): Boolean {
      return o is GetPossibleBreakpointsResultImpl && _locations == o._locations
    }

    // fields
    private var _locations: List<BreakLocationValue>? = null

    /**
     * A caller that has already opened the object and read its first name passes that name in as
     * preReadName. With null, this reader opens the object itself, and an empty object leaves _n
     * null so the loop never runs. Unknown names are skipped, so extra fields in the JSON do not
     * stop parsing. If a name repeats, the last value wins.
     */
    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "locations" -> _locations = JsonReaders.readObjectArray(reader, BreakLocationValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetScriptSourceResultImpl(reader: JsonReaderEx, preReadName: String?) : GetScriptSourceResult {
    // field readers
    override fun scriptSource(): String {
      return _scriptSource!!
    }

    override fun equals(o: Any?): Boolean {
      return o is GetScriptSourceResultImpl && _scriptSource == o._scriptSource
    }

    // fields
    private var _scriptSource: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "scriptSource" -> _scriptSource = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * callFrames is required and throws on access when absent. asyncStackTrace stays null when
   * absent.
   */
  private class RestartFrameResultImpl(reader: JsonReaderEx, preReadName: String?) : RestartFrameResult {
    // fields
    override var asyncStackTrace: StackTraceValue? = null

    // field readers
    override fun callFrames(): List<CallFrameValue> {
      return _callFrames!!
    }

    override fun equals(o: Any?): Boolean {
      return o is RestartFrameResultImpl && asyncStackTrace == o.asyncStackTrace && _callFrames == o._callFrames
    }

    // fields
    private var _callFrames: List<CallFrameValue>? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "asyncStackTrace" -> asyncStackTrace = StackTraceValueImpl(reader, null)
          "callFrames" -> _callFrames = JsonReaders.readObjectArray(reader, CallFrameValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Line and column stay -1 when absent, so -1 marks a missing value rather than a real position.
   */
  private class LocationValueImpl(reader: JsonReaderEx, preReadName: String?) : LocationValue {
    // fields
    override var columnNumber = -1
    override var lineNumber = -1

    // field readers
    override fun scriptId(): String {
      return _scriptId!!
    }

    override fun equals(o: Any?): Boolean {
      return o is LocationValueImpl && columnNumber == o.columnNumber && lineNumber == o.lineNumber && _scriptId == o._scriptId
    }

    // fields
    private var _scriptId: String? = null

    /**
     * Nested readers in this file are always given a null preReadName, so each starts at the
     * value's opening brace.
     */
    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "columnNumber" -> columnNumber = reader.nextInt()
          "scriptId" -> _scriptId = reader.nextString()
          "lineNumber" -> lineNumber = reader.nextInt()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * reason and callFrames are required and throw on access when absent. The other fields stay null
   * when missing.
   */
  private class PausedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PausedEventData {
    // fields
    override var asyncStackTrace: StackTraceValue? = null
    override var data: PausedEventData.Data? = null
    override var hitBreakpoints: List<String>? = null

    // field readers
    override fun callFrames(): List<CallFrameValue> {
      return _callFrames!!
    }

    override fun reason(): PausedEventData.Reason {
      return _reason!!
    }

    override fun equals(o: Any?): Boolean {
      // Equality compares every parsed field. executionContextAuxData-like deferred values are
      // compared by their own equals.
      return o is PausedEventDataImpl && _reason == o._reason && asyncStackTrace == o.asyncStackTrace && data == o.data && hitBreakpoints == o.hitBreakpoints && _callFrames == o._callFrames
    }

    // fields
    private var _callFrames: List<CallFrameValue>? = null
    private var _reason: PausedEventData.Reason? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "reason" -> _reason = JsonReaders.readEnum(reader, PausedEventData.Reason::class.java)
          "hitBreakpoints" -> hitBreakpoints = JsonReaders.nextList(reader)
          "data" -> data = PausedDataImpl(reader, null)
          "asyncStackTrace" -> asyncStackTrace = StackTraceValueImpl(reader, null)
          "callFrames" -> _callFrames = JsonReaders.readObjectArray(reader, CallFrameValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class PausedDataImpl(reader: JsonReaderEx, preReadName: String?) : PausedEventData.Data {
    override val deferredReader: JsonReaderEx?

    init {
      // The sub-reader must be taken before skipValue, because skipValue moves this reader past
      // the whole "data" value; swapping the two lines would capture whatever follows instead. The
      // captured value is parsed later by whoever reads deferredReader, and preReadName is not
      // used.
      deferredReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ExecutionContextAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptFailedToParseEventData.ExecutionContextAuxData {
    override val deferredReader: JsonReaderEx?

    init {
      // Same order as in PausedDataImpl: capture the value for deferred parsing first, then skip
      // past it so the enclosing object's loop resumes at the next name.
      deferredReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ResumedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResumedEventData {
    init {
      // No fields are kept, so the whole value is skipped to leave the reader after it for the
      // caller.
      reader.skipValue()
    }
  }

  /**
   * name, startLocation and endLocation are optional and stay null. object and type are required
   * and throw on access when absent.
   */
  private class ScopeValueImpl(reader: JsonReaderEx, preReadName: String?) : ScopeValue {
    // optional field readers
    override var name: String? = null

    override var endLocation: LocationValue? = null

    override var startLocation: LocationValue? = null

    // field readers
    override fun `object`(): RemoteObjectValue {
      return _object!!
    }

    override fun type(): ScopeValue.Type {
      return _type!!
    }

    override fun equals(o: Any?): Boolean {
      return o is ScopeValueImpl && _type == o._type && name == o.name && endLocation == o.endLocation && startLocation == o.startLocation && _object == o._object
    }

    // fields
    private var _object: RemoteObjectValue? = null
    private var _type: ScopeValue.Type? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "object" -> _object = RemoteObjectValueImpl(reader, null)
          "name" -> name = reader.nextNullableString()
          "type" -> _type = JsonReaders.readEnum(reader, ScopeValue.Type::class.java)
          "endLocation" -> endLocation = LocationValueImpl(reader, null)
          "startLocation" -> startLocation = LocationValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Numeric fields default to -1 and flags to false when absent. hash, scriptId and url are
   * required and throw on access if they were never read.
   */
  private class ScriptFailedToParseEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptFailedToParseEventData {
    // fields
    override var endColumn = -1
    override var endLine = -1
    override var executionContextAuxData: ScriptFailedToParseEventData.ExecutionContextAuxData? = null
    override var executionContextId = -1
    override var hasSourceURL = false
    override var isModule = false
    override var length = -1
    override var sourceMapURL: String? = null
    override var stackTrace: StackTraceValue? = null
    override var startColumn = -1
    override var startLine = -1

    // field readers
    override fun hash(): String {
      return _hash!!
    }

    override fun scriptId(): String {
      return _scriptId!!
    }

    override fun url(): String {
      return _url!!
    }

    override fun equals(o: Any?): Boolean {
      // Compares all fields, including the -1 defaults, so a missing number equals an explicit -1.
      return o is ScriptFailedToParseEventDataImpl && endColumn == o.endColumn && endLine == o.endLine && executionContextId == o.executionContextId && hasSourceURL == o.hasSourceURL && isModule == o.isModule && length == o.length && startColumn == o.startColumn && startLine == o.startLine && sourceMapURL == o.sourceMapURL && _hash == o._hash && _scriptId == o._scriptId && _url == o._url && executionContextAuxData == o.executionContextAuxData && stackTrace == o.stackTrace
    }

    // fields
    private var _hash: String? = null
    private var _scriptId: String? = null
    private var _url: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "startLine" -> startLine = reader.nextInt()
          "endLine" -> endLine = reader.nextInt()
          "length" -> length = reader.nextInt()
          "scriptId" -> _scriptId = reader.nextString()
          "isModule" -> isModule = reader.nextBoolean()
          "executionContextAuxData" -> executionContextAuxData = ExecutionContextAuxDataImpl(reader, null)
          "url" -> _url = reader.nextString()
          "hash" -> _hash = reader.nextString()
          "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
          "endColumn" -> endColumn = reader.nextInt()
          "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
          "startColumn" -> startColumn = reader.nextInt()
          "executionContextId" -> executionContextId = reader.nextInt()
          "stackTrace" -> stackTrace = StackTraceValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ScriptParsedAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptParsedEventData.ExecutionContextAuxData {
    override val deferredReader: JsonReaderEx?

    init {
      // Same order as in PausedDataImpl: capture the value first, then skip it on the main reader.
      deferredReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  /**
   * Same layout as ScriptFailedToParseEventDataImpl plus isLiveEdit. Absent numbers stay -1,
   * absent flags false, and hash, scriptId and url throw on access when missing.
   */
  private class ScriptParsedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptParsedEventData {
    // fields
    override var endColumn = -1
    override var endLine = -1
    override var executionContextAuxData: ScriptParsedEventData.ExecutionContextAuxData? = null
    override var executionContextId = -1
    override var hasSourceURL = false
    override var isLiveEdit = false
    override var isModule = false
    override var length = -1
    override var sourceMapURL: String? = null
    override var stackTrace: StackTraceValue? = null
    override var startColumn = -1
    override var startLine = -1

    // field readers
    override fun hash(): String {
      return _hash!!
    }

    override fun scriptId(): String {
      return _scriptId!!
    }

    override fun url(): String {
      return _url!!
    }

    override fun equals(o: Any?): Boolean {
      return o is ScriptParsedEventDataImpl && endColumn == o.endColumn && endLine == o.endLine && executionContextId == o.executionContextId && hasSourceURL == o.hasSourceURL && isLiveEdit == o.isLiveEdit && isModule == o.isModule && length == o.length && startColumn == o.startColumn && startLine == o.startLine && sourceMapURL == o.sourceMapURL && _hash == o._hash && _scriptId == o._scriptId && _url == o._url && executionContextAuxData == o.executionContextAuxData && stackTrace == o.stackTrace
    }

    // fields
    private var _hash: String? = null
    private var _scriptId: String? = null
    private var _url: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "startLine" -> startLine = reader.nextInt()
          "endLine" -> endLine = reader.nextInt()
          "length" -> length = reader.nextInt()
          "scriptId" -> _scriptId = reader.nextString()
          "isLiveEdit" -> isLiveEdit = reader.nextBoolean()
          "isModule" -> isModule = reader.nextBoolean()
          "executionContextAuxData" -> executionContextAuxData = ScriptParsedAuxDataImpl(reader, null)
          "url" -> _url = reader.nextString()
          "hash" -> _hash = reader.nextString()
          "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
          "endColumn" -> endColumn = reader.nextInt()
          "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
          "startColumn" -> startColumn = reader.nextInt()
          "executionContextId" -> executionContextId = reader.nextInt()
          "stackTrace" -> stackTrace = StackTraceValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
