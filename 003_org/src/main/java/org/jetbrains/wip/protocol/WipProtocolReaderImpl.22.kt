package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.runtime.CallFunctionOnResult
import org.jetbrains.wip.protocol.runtime.CompileScriptResult
import org.jetbrains.wip.protocol.runtime.ConsoleAPICalledEventData
import org.jetbrains.wip.protocol.runtime.CustomPreviewValue
import org.jetbrains.wip.protocol.runtime.EntryPreviewValue
import org.jetbrains.wip.protocol.runtime.EvaluateResult
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.ExceptionRevokedEventData
import org.jetbrains.wip.protocol.runtime.ObjectPreviewValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

// Nested readers for runtime protocol values
// (call frames, call results, console events, previews, evaluation results and exceptions).
@Suppress("unused", "DuplicatedCode")
class WipProtocolReaderImpl : WipProtocolReader() {

  /**
   * Call frame: function name, script id and url are required, while line and column default to
   * -1.
   */
  private class M54(reader: JsonReaderEx, preReadName: String?) : org.jetbrains.wip.protocol.runtime.CallFrameValue {
    /**
     * -1 marks a number that was missing from the message.
     */
    override var columnNumber: Int = -1
    override var lineNumber: Int = -1

    private var _functionName: String? = null
    /**
     * This is a required field. If the key was absent the getter throws NullPointerException, so
     * the error shows up only when the value is read, not while parsing.
     */
    override fun functionName(): String {
      return _functionName!!
    }

    private var _scriptId: String? = null
    override fun scriptId(): String {
      return _scriptId!!
    }

    private var _url: String? = null
    override fun url(): String {
      return _url!!
    }

    /**
     * Every parsed field is compared, absent-value markers included, so a missing field only
     * matches another missing field.
     */
    override fun equals(other: Any?): Boolean {
      return other is M54
             && columnNumber == other.columnNumber
             && lineNumber == other.lineNumber
             && _functionName == other._functionName
             && _scriptId == other._scriptId
             && _url == other._url
    }

    /**
     * When preReadName is given, the caller has already entered the object and read its first key,
     * so only the remaining keys are read here. Otherwise the object is opened here and its first
     * key read.
     */
    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      // Keys may arrive in any order. A repeated key overwrites the value read earlier.
      while (name != null) {
        when (name) {


          "columnNumber" -> {
            columnNumber = reader.nextInt()
          }

          "scriptId" -> {
            _scriptId = reader.nextString()
          }

          "lineNumber" -> {
            lineNumber = reader.nextInt()
          }

          "functionName" -> {
            _functionName = reader.nextString()
          }

          "url" -> {
            _url = reader.nextString()
          }

          else -> {
            // Unknown keys are skipped whole, nested values included, so fields this reader does
            // not handle do not break parsing.
            reader.skipValue()
          }
        }
        // Returns null once the object has no more keys, which ends the loop with the closing
        // brace still unread.
        name = reader.nextNameOrNull()
      }

      // Consuming the closing brace leaves the reader just past this object, so a caller reading a
      // larger message can go on with its next key.
      reader.endObject()
    }
  }


  private class M55(reader: JsonReaderEx, preReadName: String?) : CallFunctionOnResult {
    private var _result: RemoteObjectValue? = null
    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M55
             && exceptionDetails == other.exceptionDetails
             && _result == other._result
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "result" -> {
            _result = M5o(reader, null)
          }

          "exceptionDetails" -> {
            exceptionDetails = M5b(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  private class M56(reader: JsonReaderEx, preReadName: String?) : CompileScriptResult {
    override var scriptId: String? = null

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M56
             && scriptId == other.scriptId
             && exceptionDetails == other.exceptionDetails
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "scriptId" -> {
            // JSON null is accepted here and leaves scriptId null, the same as when the key is
            // absent.
            scriptId = reader.nextNullableString()
          }

          "exceptionDetails" -> {
            exceptionDetails = M5b(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Console event: args and type are required, and every other field may be missing.
   */
  private class M57(reader: JsonReaderEx, preReadName: String?) : ConsoleAPICalledEventData {
    private var _args: List<RemoteObjectValue>? = null
    override fun args(): List<RemoteObjectValue> {
      return _args!!
    }

    private var _type: ConsoleAPICalledEventData.EventType? = null
    override fun type(): ConsoleAPICalledEventData.EventType {
      return _type!!
    }

    /**
     * NaN marks a missing timestamp. Doubles are compared by IEEE rules in equals, so two events
     * that both lack a timestamp never compare equal.
     */
    override var timestamp: Double = Double.NaN

    override var context: String? = null

    /**
     * -1 when the key is absent.
     */
    override var executionContextId: Int = -1

    override var stackTrace: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M57
             && executionContextId == other.executionContextId
             && timestamp == other.timestamp
             && _type == other._type
             && context == other.context
             && stackTrace == other.stackTrace
             && _args == other._args
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "args" -> {
            // Each array element is built by FM5o from the same reader.
            _args = JsonReaders.readObjectArray(reader, FM5o())
          }

          "type" -> {
            _type = JsonReaders.readEnum(reader, ConsoleAPICalledEventData.EventType::class.java)
          }

          "timestamp" -> {
            timestamp = reader.nextDouble()
          }

          "context" -> {
            context = reader.nextNullableString()
          }

          "executionContextId" -> {
            executionContextId = reader.nextInt()
          }

          "stackTrace" -> {
            stackTrace = M5q(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  private class M58(reader: JsonReaderEx, preReadName: String?) : CustomPreviewValue {
    private var _header: String? = null
    override fun header(): String {
      return _header!!
    }

    private var _formatterObjectId: String? = null
    override fun formatterObjectId(): String {
      return _formatterObjectId!!
    }

    /**
     * An absent hasBody reads as false.
     */
    override var hasBody: Boolean = false

    /**
     * Optional, and it may be JSON null.
     */
    override var configObjectId: String? = null

    private var _bindRemoteObjectFunctionId: String? = null
    override fun bindRemoteObjectFunctionId(): String {
      return _bindRemoteObjectFunctionId!!
    }


    override fun equals(other: Any?): Boolean {
      return other is M58
             && hasBody == other.hasBody
             && configObjectId == other.configObjectId
             && _bindRemoteObjectFunctionId == other._bindRemoteObjectFunctionId
             && _formatterObjectId == other._formatterObjectId
             && _header == other._header
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "header" -> {
            _header = reader.nextString()
          }

          "formatterObjectId" -> {
            _formatterObjectId = reader.nextString()
          }

          "hasBody" -> {
            hasBody = reader.nextBoolean()
          }

          "configObjectId" -> {
            configObjectId = reader.nextNullableString()
          }

          "bindRemoteObjectFunctionId" -> {
            _bindRemoteObjectFunctionId = reader.nextString()
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Entry preview: key is optional and value is required, and both are read the same way.
   */
  private class M59(reader: JsonReaderEx, preReadName: String?) : EntryPreviewValue {
    override var key: ObjectPreviewValue? = null

    private var _value: ObjectPreviewValue? = null
    override fun value(): ObjectPreviewValue {
      return _value!!
    }


    override fun equals(other: Any?): Boolean {
      return other is M59
             && key == other.key
             && _value == other._value
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "key" -> {
            key = M5l(reader, null)
          }

          "value" -> {
            _value = M5l(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Same shape as M55: only result is required.
   */
  private class M5a(reader: JsonReaderEx, preReadName: String?) : EvaluateResult {
    private var _result: RemoteObjectValue? = null
    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M5a
             && exceptionDetails == other.exceptionDetails
             && _result == other._result
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "result" -> {
            _result = M5o(reader, null)
          }

          "exceptionDetails" -> {
            exceptionDetails = M5b(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Exception details: only text is required. Numbers default to -1, and strings and nested
   * objects default to null.
   */
  private class M5b(reader: JsonReaderEx, preReadName: String?) : ExceptionDetailsValue {
    override var columnNumber: Int = -1

    override var exceptionId: Int = -1

    override var executionContextId: Int = -1

    override var lineNumber: Int = -1

    override var scriptId: String? = null

    override var url: String? = null

    private var _text: String? = null
    override fun text(): String {
      return _text!!
    }

    override var exception: RemoteObjectValue? = null

    override var stackTrace: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M5b
             && columnNumber == other.columnNumber
             && exceptionId == other.exceptionId
             && executionContextId == other.executionContextId
             && lineNumber == other.lineNumber
             && scriptId == other.scriptId
             && url == other.url
             && _text == other._text
             && exception == other.exception
             && stackTrace == other.stackTrace
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "exceptionId" -> {
            exceptionId = reader.nextInt()
          }

          "columnNumber" -> {
            columnNumber = reader.nextInt()
          }

          "scriptId" -> {
            // scriptId and url accept JSON null as well as being absent.
            scriptId = reader.nextNullableString()
          }

          "lineNumber" -> {
            lineNumber = reader.nextInt()
          }

          "url" -> {
            url = reader.nextNullableString()
          }

          "text" -> {
            _text = reader.nextString()
          }

          "exception" -> {
            exception = M5o(reader, null)
          }

          "executionContextId" -> {
            executionContextId = reader.nextInt()
          }

          "stackTrace" -> {
            stackTrace = M5q(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * exceptionId stays -1 if the key is missing, while reason is required.
   */
  private class M5c(reader: JsonReaderEx, preReadName: String?) : ExceptionRevokedEventData {
    override var exceptionId: Int = -1

    private var _reason: String? = null
    override fun reason(): String {
      return _reason!!
    }


    override fun equals(other: Any?): Boolean {
      return other is M5c
             && exceptionId == other.exceptionId
             && _reason == other._reason
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "exceptionId" -> {
            exceptionId = reader.nextInt()
          }

          "reason" -> {
            _reason = reader.nextString()
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * Factory handed to JsonReaders.readObjectArray so that each "args" element is read with no
   * pre-read key.
   */
  private class FM5o : ObjectFactory<RemoteObjectValue>() {
    override fun read(reader: JsonReaderEx): RemoteObjectValue {
      return M5o(reader, null)
    }
  }
}
