package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.css.CSSStyleSheetHeaderValue
import org.jetbrains.wip.protocol.css.RuleUsageValue
import org.jetbrains.wip.protocol.css.ShorthandEntryValue
import org.jetbrains.wip.protocol.css.SourceRangeValue
import org.jetbrains.wip.protocol.css.StopRuleUsageTrackingResult
import org.jetbrains.wip.protocol.css.StyleSheetAddedEventData
import org.jetbrains.wip.protocol.css.StyleSheetChangedEventData
import org.jetbrains.wip.protocol.css.StyleSheetRemovedEventData
import org.jetbrains.wip.protocol.css.TakeCoverageDeltaResult
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.debugger.BreakLocationValue
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrameResult
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * Each nested Impl class reads exactly one JSON object from the shared reader in its constructor.
 * Afterwards the reader has moved past that object, so callers build these in stream order.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  private class BreakLocationImpl(reader: JsonReaderEx, preReadName: String?) : BreakLocationValue {
    override var type: BreakLocationValue.Type? = null
    private var _scriptId: String? = null
    /**
     * -1 stands for a number missing from the JSON. A -1 actually sent reads the same way.
     */
    override var lineNumber: Int = -1
    override var columnNumber: Int = -1

    /**
     * This is a required field: it throws NullPointerException if "scriptId" was not in the JSON.
     */
    override fun scriptId(): String {
      return _scriptId!!
    }

    /**
     * Equality is by value, field by field, and only another BreakLocationImpl can compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is BreakLocationImpl) return false

      if (type != other.type) return false
      if (_scriptId != other._scriptId) return false
      if (lineNumber != other.lineNumber) return false
      if (columnNumber != other.columnNumber) return false

      return true
    }

    /**
     * A non-null preReadName means the caller has already entered the object and read its first
     * key, so parsing resumes at that key's value. Otherwise the object is opened here. An empty
     * object leaves n null, so every field keeps its default and endObject closes the object.
     */
    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        // Unknown keys are skipped so the reader stays on the next key. A key that appears twice
        // overwrites the earlier value.
        when (n) {
          "scriptId" -> _scriptId = reader.nextString()
          "lineNumber" -> lineNumber = reader.nextInt()
          "columnNumber" -> columnNumber = reader.nextInt()
          "type" -> type = JsonReaders.readEnum(reader, BreakLocationValue.Type::class.java)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop before
        // endObject.
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class BreakpointResolvedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : BreakpointResolvedEventData {
    private var _breakpointId: String? = null
    private var _location: LocationValue? = null

    override fun breakpointId(): String {
      return _breakpointId!!
    }

    override fun location(): LocationValue {
      return _location!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is BreakpointResolvedEventDataImpl) return false

      if (_breakpointId != other._breakpointId) return false
      if (_location != other._location) return false

      return true
    }

    /**
     * The nested "location" is parsed with a null preReadName, so LocationImpl opens its own
     * object.
     */
    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "breakpointId" -> _breakpointId = reader.nextString()
          "location" -> _location = LocationImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class CallFrameImpl(reader: JsonReaderEx, preReadName: String?) : CallFrameValue {
    private var _callFrameId: String? = null
    private var _functionName: String? = null
    /**
     * This is optional and stays null when absent, unlike the fields behind the !!-guarded
     * accessors.
     */
    override var functionLocation: LocationValue? = null
    private var _location: LocationValue? = null
    /**
     * Each scopeChain element is built by ScopeFactory through JsonReaders.readObjectArray.
     */
    private var _scopeChain: List<ScopeValue>? = null
    /**
     * This holds the JSON key "this", which cannot be used as a plain Kotlin name.
     */
    private var _getThis: RemoteObjectValue? = null
    override var returnValue: RemoteObjectValue? = null

    override fun callFrameId(): String {
      return _callFrameId!!
    }

    override fun functionName(): String {
      return _functionName!!
    }

    override fun getThis(): RemoteObjectValue {
      return _getThis!!
    }

    override fun location(): LocationValue {
      return _location!!
    }

    override fun scopeChain(): List<ScopeValue> {
      return _scopeChain!!
    }

    /**
     * Nested values are compared through their own equals, so two frames are equal only if their
     * locations, scopes and remote objects match too.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is CallFrameImpl) return false

      if (_callFrameId != other._callFrameId) return false
      if (_functionName != other._functionName) return false
      if (functionLocation != other.functionLocation) return false
      if (returnValue != other.returnValue) return false
      if (_getThis != other._getThis) return false
      if (_location != other._location) return false
      if (_scopeChain != other._scopeChain) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "callFrameId" -> _callFrameId = reader.nextString()
          "functionName" -> _functionName = reader.nextString()
          "functionLocation" -> functionLocation = LocationImpl(reader, null)
          "location" -> _location = LocationImpl(reader, null)
          "scopeChain" -> _scopeChain = JsonReaders.readObjectArray(reader, ScopeFactory())
          "this" -> _getThis = RemoteObjectImpl(reader, null)
          "returnValue" -> returnValue = RemoteObjectImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class EvaluateOnCallFrameResultImpl(reader: JsonReaderEx, preReadName: String?) : EvaluateOnCallFrameResult {
    /**
     * This is null unless the JSON carried "exceptionDetails". result() still throws if "result"
     * is missing.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null
    private var _result: RemoteObjectValue? = null

    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is EvaluateOnCallFrameResultImpl) return false

      if (exceptionDetails != other.exceptionDetails) return false
      if (_result != other._result) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "result" -> _result = RemoteObjectImpl(reader, null)
          "exceptionDetails" -> exceptionDetails = ExceptionDetailsImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ShorthandEntryImpl(reader: JsonReaderEx, preReadName: String?) : ShorthandEntryValue {
    private var _name: String? = null
    private var _value: String? = null
    /**
     * A missing "important" reads as false.
     */
    override var important: Boolean = false

    override fun name(): String {
      return _name!!
    }

    override fun value(): String {
      return _value!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is ShorthandEntryImpl) return false

      if (important != other.important) return false
      if (_name != other._name) return false
      if (_value != other._value) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "name" -> _name = reader.nextString()
          "value" -> _value = reader.nextString()
          "important" -> important = reader.nextBoolean()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class SourceRangeImpl(reader: JsonReaderEx, preReadName: String?) : SourceRangeValue {
    /**
     * Each of the four bounds stays -1 when its key is absent, so a partial range can be told
     * apart from line 0.
     */
    override var startLine: Int = -1
    override var endLine: Int = -1
    override var startColumn: Int = -1
    override var endColumn: Int = -1

    override fun equals(other: Any?): Boolean {
      if (other !is SourceRangeImpl) return false

      if (startLine != other.startLine) return false
      if (endLine != other.endLine) return false
      if (startColumn != other.startColumn) return false
      if (endColumn != other.endColumn) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "startLine" -> startLine = reader.nextInt()
          "endLine" -> endLine = reader.nextInt()
          "startColumn" -> startColumn = reader.nextInt()
          "endColumn" -> endColumn = reader.nextInt()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StopRuleUsageTrackingResultImpl(reader: JsonReaderEx, preReadName: String?) : StopRuleUsageTrackingResult {
    /**
     * List elements are read by RuleUsageFactory, one RuleUsageImpl per array entry.
     */
    private var _ruleUsage: List<RuleUsageValue>? = null

    override fun ruleUsage(): List<RuleUsageValue> {
      return _ruleUsage!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StopRuleUsageTrackingResultImpl) return false

      if (_ruleUsage != other._ruleUsage) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "ruleUsage" -> _ruleUsage = JsonReaders.readObjectArray(reader, RuleUsageFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetAddedEventData {
    private var _header: CSSStyleSheetHeaderValue? = null

    override fun header(): CSSStyleSheetHeaderValue {
      return _header!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetAddedEventDataImpl) return false

      if (_header != other._header) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "header" -> _header = CSSStyleSheetHeaderImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetChangedEventData {
    private var _styleSheetId: String? = null

    override fun styleSheetId(): String {
      return _styleSheetId!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetChangedEventDataImpl) return false

      if (_styleSheetId != other._styleSheetId) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "styleSheetId" -> _styleSheetId = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetRemovedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetRemovedEventData {
    private var _styleSheetId: String? = null

    override fun styleSheetId(): String {
      return _styleSheetId!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetRemovedEventDataImpl) return false

      if (_styleSheetId != other._styleSheetId) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "styleSheetId" -> _styleSheetId = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TakeCoverageDeltaResultImpl(reader: JsonReaderEx, preReadName: String?) : TakeCoverageDeltaResult {
    /**
     * The "coverage" entries share the RuleUsageValue shape, so the same factory is used as for
     * ruleUsage.
     */
    private var _coverage: List<RuleUsageValue>? = null

    override fun coverage(): List<RuleUsageValue> {
      return _coverage!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is TakeCoverageDeltaResultImpl) return false

      if (_coverage != other._coverage) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "coverage" -> _coverage = JsonReaders.readObjectArray(reader, RuleUsageFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ValueImpl(reader: JsonReaderEx, preReadName: String?) : ValueValue {
    private var _text: String? = null
    /**
     * This is null when "range" is absent. A present range is parsed by SourceRangeImpl with its
     * -1 defaults.
     */
    override var range: SourceRangeValue? = null

    override fun text(): String {
      return _text!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is ValueImpl) return false

      if (_text != other._text) return false
      if (range != other.range) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "text" -> _text = reader.nextString()
          "range" -> range = SourceRangeImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * JsonReaders.readObjectArray calls read once per array element. The null preReadName makes each
   * element open its own object.
   */
  private class RuleUsageFactory : ObjectFactory<RuleUsageValue>() {
    override fun read(reader: JsonReaderEx): RuleUsageValue {
      return RuleUsageImpl(reader, null)
    }
  }

  private class ScopeFactory : ObjectFactory<ScopeValue>() {
    override fun read(reader: JsonReaderEx): ScopeValue {
      return ScopeImpl(reader, null)
    }
  }
}
