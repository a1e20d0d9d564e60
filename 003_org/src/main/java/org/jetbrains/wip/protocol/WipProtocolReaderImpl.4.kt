package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.console.ConsoleMessageValue
import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.console.MessageRepeatCountUpdatedEventData
import org.jetbrains.wip.protocol.console.MessagesClearedEventData
import org.jetbrains.wip.protocol.css.AddRuleResult
import org.jetbrains.wip.protocol.css.CSSComputedStylePropertyValue
import org.jetbrains.wip.protocol.css.CSSKeyframeRuleValue
import org.jetbrains.wip.protocol.css.CSSRuleValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.StyleSheetOrigin
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue
import org.jetbrains.wip.protocol.target.AttachToTargetResult
import org.jetbrains.wip.protocol.target.AttachedToTargetEventData
import org.jetbrains.wip.protocol.target.CloseTargetResult
import org.jetbrains.wip.protocol.target.CreateBrowserContextResult
import org.jetbrains.wip.protocol.target.CreateTargetResult
import org.jetbrains.wip.protocol.target.DetachedFromTargetEventData
import org.jetbrains.wip.protocol.target.DisposeBrowserContextResult
import org.jetbrains.wip.protocol.target.GetTargetInfoResult
import org.jetbrains.wip.protocol.target.GetTargetsResult
import org.jetbrains.wip.protocol.target.ReceivedMessageFromTargetEventData
import org.jetbrains.wip.protocol.target.TargetCreatedEventData
import org.jetbrains.wip.protocol.target.TargetDestroyedEventData
import org.jetbrains.wip.protocol.target.TargetInfoChangedEventData
import org.jetbrains.wip.protocol.tracing.BufferUsageEventData
import org.jetbrains.wip.protocol.tracing.DataCollectedEventData
import org.jetbrains.wip.protocol.tracing.GetCategoriesResult
import org.jetbrains.wip.protocol.tracing.RequestMemoryDumpResult
import org.jetbrains.wip.protocol.tracing.TracingCompleteEventData

/**
 * Reads the protocol's JSON into private value classes, one per type, that parse themselves in
 * their constructors.
 */
class WipProtocolReaderImpl : WipProtocolReader() {

  /**
   * preReadName is a field name the caller has already consumed, with the object already opened.
   * When it is null, this constructor opens the object itself.
   */
  private class M0(reader: JsonReaderEx, preReadName: String?) : ConsoleMessageValue {
    private var _level: ConsoleMessageValue.Level? = null
    private var _source: ConsoleMessageValue.Source? = null

    override var column: Int = 0

    override var executionContextId: Int = 0

    override var line: Int = 0

    override var messageId: Int = 0

    override var networkRequestId: String? = null

    override var parameters: List<RemoteObjectValue>? = null

    override var relatedMessageId: Int = 0

    override var repeatCount: Int = 0

    override var scriptId: String? = null

    override var stack: StackTraceValue? = null

    override var timestamp: Double = 0.0

    private var _text: String? = null

    override var type: ConsoleMessageValue.Type? = null

    override var url: String? = null

    init {
      // -1 marks a numeric field that was absent from the JSON, so callers can tell it apart from
      // a real 0.
      column = -1
      executionContextId = -1
      line = -1
      messageId = -1
      relatedMessageId = -1
      repeatCount = -1
      // NaN marks an absent timestamp. NaN never equals itself, so two messages that both lack a
      // timestamp compare unequal in equals.
      timestamp = java.lang.Double.NaN

      var __n: String? = preReadName
      // An empty object leaves __n null, so the loop is skipped and every field keeps its default.
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      // Keys may come in any order. A repeated key overwrites the earlier value.
      while (__n != null) {
        when (__n) {
          "column" -> column = reader.nextInt()
          "executionContextId" -> executionContextId = reader.nextInt()
          "line" -> line = reader.nextInt()
          "messageId" -> messageId = reader.nextInt()
          "networkRequestId" -> networkRequestId = reader.nextNullableString()
          "parameters" -> parameters = JsonReaders.readObjectArray(reader, FM5o())
          "relatedMessageId" -> relatedMessageId = reader.nextInt()
          "repeatCount" -> repeatCount = reader.nextInt()
          "scriptId" -> scriptId = reader.nextNullableString()
          "stack" -> stack = M5q(reader, null)
          "source" -> _source = JsonReaders.readEnum(reader, ConsoleMessageValue.Source::class.java)
          "text" -> _text = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()
          "type" -> type = JsonReaders.readEnum(reader, ConsoleMessageValue.Type::class.java)
          "level" -> _level = JsonReaders.readEnum(reader, ConsoleMessageValue.Level::class.java)
          "url" -> url = reader.nextNullableString()
          else -> reader.skipValue()
        }
        // A null name means the object has no more fields, which ends the loop.
        __n = reader.nextNameOrNull()
      }

      // Closes the object whether it was opened here or by the caller that supplied preReadName.
      reader.endObject()
    }

    /**
     * Required fields are only checked here: a message without "level" parses fine and throws
     * NullPointerException on first access.
     */
    override fun level(): ConsoleMessageValue.Level {
      return _level!!
    }

    override fun source(): ConsoleMessageValue.Source {
      return _source!!
    }

    override fun text(): String {
      return _text!!
    }

    override fun equals(other: Any?): Boolean {
      // Equality requires the same concrete class, so another ConsoleMessageValue implementation
      // with equal fields is never equal to this one. Nested parameters and stack are compared by
      // their own equals.
      return other is M0 &&
        column == (other as ConsoleMessageValue).column &&
        executionContextId == (other as ConsoleMessageValue).executionContextId &&
        line == (other as ConsoleMessageValue).line &&
        messageId == (other as ConsoleMessageValue).messageId &&
        relatedMessageId == (other as ConsoleMessageValue).relatedMessageId &&
        repeatCount == (other as ConsoleMessageValue).repeatCount &&
        timestamp == (other as ConsoleMessageValue).timestamp &&
        type == (other as ConsoleMessageValue).type &&
        _level == other._level &&
        _source == other._source &&
        networkRequestId == (other as ConsoleMessageValue).networkRequestId &&
        scriptId == (other as ConsoleMessageValue).scriptId &&
        url == (other as ConsoleMessageValue).url &&
        _text == other._text &&
        parameters == (other as ConsoleMessageValue).parameters &&
        stack == (other as ConsoleMessageValue).stack
    }
  }

  /**
   * Lets JsonReaders.readObjectArray build each element of the "parameters" array.
   */
  private class FM5o() : ObjectFactory<RemoteObjectValue>() {
    override fun read(reader: JsonReaderEx): RemoteObjectValue {
      return M5o(reader, null)
    }
  }

  /**
   * Wraps a single console message. Any other keys in the event are skipped.
   */
  private class M1(reader: JsonReaderEx, preReadName: String?) : MessageAddedEventData {
    private var _message: ConsoleMessageValue? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "message" -> _message = M0(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if the event had no "message" key.
     */
    override fun message(): ConsoleMessageValue {
      return _message!!
    }

    override fun equals(other: Any?): Boolean {
      return other is M1 &&
        _message == other._message
    }
  }

  /**
   * count stays -1 and timestamp stays NaN when their keys are missing. NaN makes equals false
   * even between otherwise identical instances.
   */
  private class M2(reader: JsonReaderEx, preReadName: String?) : MessageRepeatCountUpdatedEventData {
    override var count: Int = 0

    override var timestamp: Double = 0.0

    init {
      count = -1
      timestamp = java.lang.Double.NaN

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "count" -> count = reader.nextInt()
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is M2 &&
        count == (other as MessageRepeatCountUpdatedEventData).count &&
        timestamp == (other as MessageRepeatCountUpdatedEventData).timestamp
    }
  }

  /**
   * The event has no fields to keep. Its whole value is consumed so the reader ends up just past
   * it.
   */
  private class M3(reader: JsonReaderEx, preReadName: String?) : MessagesClearedEventData {
    init {
      reader.skipValue()
    }
  }

  /**
   * Any keys other than "rule" are skipped.
   */
  private class M4(reader: JsonReaderEx, preReadName: String?) : AddRuleResult {
    private var _rule: CSSRuleValue? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "rule" -> _rule = Ma(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if the result had no "rule" key.
     */
    override fun rule(): CSSRuleValue {
      return _rule!!
    }

    override fun equals(other: Any?): Boolean {
      return other is M4 &&
        _rule == other._rule
    }
  }

  /**
   * Both name and value are required. A JSON null for either makes nextString fail during parsing.
   */
  private class M5(reader: JsonReaderEx, preReadName: String?) : CSSComputedStylePropertyValue {
    private var _name: String? = null
    private var _value: String? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "name" -> _name = reader.nextString()
          "value" -> _value = reader.nextString()
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if "name" was absent.
     */
    override fun name(): String {
      return _name!!
    }

    override fun value(): String {
      return _value!!
    }

    override fun equals(other: Any?): Boolean {
      return other is M5 &&
        _name == other._name &&
        _value == other._value
    }
  }

  /**
   * styleSheetId is optional and read as nullable. The other three fields are required and checked
   * only when their accessors are called.
   */
  private class M6(reader: JsonReaderEx, preReadName: String?) : CSSKeyframeRuleValue {
    private var _keyText: ValueValue? = null
    private var _origin: StyleSheetOrigin? = null
    private var _style: CSSStyleValue? = null

    override var styleSheetId: String? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "styleSheetId" -> styleSheetId = reader.nextNullableString()
          "origin" -> _origin = JsonReaders.readEnum(reader, StyleSheetOrigin::class.java)
          "keyText" -> _keyText = M18(reader, null)
          "style" -> _style = Mc(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun keyText(): ValueValue {
      return _keyText!!
    }

    /**
     * Throws NullPointerException if "origin" was absent.
     */
    override fun origin(): StyleSheetOrigin {
      return _origin!!
    }

    override fun style(): CSSStyleValue {
      return _style!!
    }

    /**
     * The nested keyText and style objects are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
      return other is M6 &&
        _origin == other._origin &&
        styleSheetId == (other as CSSKeyframeRuleValue).styleSheetId &&
        _keyText == other._keyText &&
        _style == other._style
    }
  }

  /**
   * Each read method below starts from a reader positioned at an unopened object, so it passes no
   * pre-read name.
   */
  override fun readTargetAttachToTargetResult(reader: JsonReaderEx): AttachToTargetResult {
    return M5x(reader, null)
  }

  override fun readTargetAttachedToTargetEventData(reader: JsonReaderEx): AttachedToTargetEventData {
    return M5y(reader, null)
  }

  override fun readTargetCloseTargetResult(reader: JsonReaderEx): CloseTargetResult {
    return M5z(reader, null)
  }

  override fun readTargetCreateBrowserContextResult(reader: JsonReaderEx): CreateBrowserContextResult {
    return M60(reader, null)
  }

  override fun readTargetCreateTargetResult(reader: JsonReaderEx): CreateTargetResult {
    return M61(reader, null)
  }

  override fun readTargetDetachedFromTargetEventData(reader: JsonReaderEx): DetachedFromTargetEventData {
    return M62(reader, null)
  }

  override fun readTargetDisposeBrowserContextResult(reader: JsonReaderEx): DisposeBrowserContextResult {
    return M63(reader, null)
  }

  override fun readTargetGetTargetInfoResult(reader: JsonReaderEx): GetTargetInfoResult {
    return M64(reader, null)
  }

  override fun readTargetGetTargetsResult(reader: JsonReaderEx): GetTargetsResult {
    return M65(reader, null)
  }

  override fun readTargetReceivedMessageFromTargetEventData(reader: JsonReaderEx): ReceivedMessageFromTargetEventData {
    return M66(reader, null)
  }

  override fun readTargetTargetCreatedEventData(reader: JsonReaderEx): TargetCreatedEventData {
    return M67(reader, null)
  }

  override fun readTargetTargetDestroyedEventData(reader: JsonReaderEx): TargetDestroyedEventData {
    return M68(reader, null)
  }

  override fun readTargetTargetInfoChangedEventData(reader: JsonReaderEx): TargetInfoChangedEventData {
    return M69(reader, null)
  }

  override fun readTracingBufferUsageEventData(reader: JsonReaderEx): BufferUsageEventData {
    return M6b(reader, null)
  }

  override fun readTracingDataCollectedEventData(reader: JsonReaderEx): DataCollectedEventData {
    return M6c(reader, null)
  }

  override fun readTracingGetCategoriesResult(reader: JsonReaderEx): GetCategoriesResult {
    return M6d(reader, null)
  }

  override fun readTracingRequestMemoryDumpResult(reader: JsonReaderEx): RequestMemoryDumpResult {
    return M6e(reader, null)
  }

  override fun readTracingTracingCompleteEventData(reader: JsonReaderEx): TracingCompleteEventData {
    return M6f(reader, null)
  }

}
