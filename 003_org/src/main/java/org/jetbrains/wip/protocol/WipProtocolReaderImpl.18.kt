package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.wip.protocol.network.InitiatorValue
import org.jetbrains.wip.protocol.network.WebSocketCreatedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameErrorEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameSentEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameValue
import org.jetbrains.wip.protocol.network.WebSocketHandshakeResponseReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketRequestValue
import org.jetbrains.wip.protocol.network.WebSocketResponseValue
import org.jetbrains.wip.protocol.network.WebSocketWillSendHandshakeRequestEventData
import org.jetbrains.wip.protocol.overlay.GetHighlightObjectForTestResult
import org.jetbrains.wip.protocol.overlay.InspectNodeRequestedEventData
import org.jetbrains.wip.protocol.overlay.NodeHighlightRequestedEventData

// Private nested classes that read WebSocket, highlight and node protocol values from a JSON reader.
class WipProtocolReaderImpl : WipProtocolReader() {
  // Keeps the raw value for later reading and skips it in the main reader.
  private class M6j(reader: JsonReaderEx, preReadName: String?) : GetHighlightObjectForTestResult.Highlight {
    /**
     * The sub-reader has to be taken before the skip below, because it starts at the reader's
     * current position. Skipping first would leave it past the highlight value.
     */
    private var inputReader: JsonReaderEx = reader.subReader()!!

    override val deferredReader: JsonReaderEx?
      get() = inputReader

    init {
      // This moves the parent reader past the whole value, so the enclosing loop in M3y resumes at
      // the next name. The highlight itself is read only through deferredReader.
      reader.skipValue()
    }
  }

  private class M3p(reader: JsonReaderEx, preReadName: String?) : WebSocketCreatedEventData {
    private var _requestId: String? = null
    private var _url: String? = null
    override var initiator: InitiatorValue? = null
    /**
     * An absent requestId or url is not caught during parsing; the accessor throws
     * NullPointerException on first use. initiator is optional and stays null.
     */
    override fun requestId(): String = _requestId!!
    override fun url(): String = _url!!
    override fun equals(other: Any?): Boolean {
      return other is M3p && _requestId == other._requestId
                && _url == other._url
                && initiator == other.initiator
    }

    init {
      // A non-null preReadName means the caller already opened the object and read its first name,
      // so reading starts at that name's value. With null, this constructor opens the object
      // itself. An empty object leaves nextName null and the loop never runs.
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        // Keys may arrive in any order. Unknown keys are skipped, so extra fields in the message
        // do not break reading. A repeated key keeps its last value.
        when (nextName) {
          "initiator" -> initiator = M3a(reader, null)
          "url" -> _url = reader.nextString()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        // Null means the object has no more names, which ends the loop.
        nextName = reader.nextNameOrNull()
      }
      // This closes the object whether it was opened above or by the caller that passed
      // preReadName.
      reader.endObject()
    }
  }

  private class M3q(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameErrorEventData {
    /**
     * NaN is kept when timestamp is absent. Because NaN never equals NaN, equals returns false for
     * any instance without a timestamp, even when compared with itself.
     */
    override var timestamp: Double = Double.NaN
    private var _errorMessage: String? = null
    private var _requestId: String? = null
    override fun errorMessage(): String = _errorMessage!!
    override fun requestId(): String = _requestId!!
    override fun equals(other: Any?): Boolean {
      return other is M3q && timestamp == other.timestamp
                && _errorMessage == other._errorMessage
                && _requestId == other._requestId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          "errorMessage" -> _errorMessage = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3r(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameReceivedEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketFrameValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketFrameValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is M3r && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        // Nested values are parsed with a null preReadName, so each one opens and closes its own
        // object on the shared reader and leaves it right after that value.
        when (nextName) {
          "response" -> _response = M3t(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3s(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameSentEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketFrameValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketFrameValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is M3s && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "response" -> _response = M3t(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3t(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameValue {
    override var mask: Boolean = false
    /**
     * opcode uses the same NaN default, so a frame without an opcode is never equal to another
     * frame, itself included. mask is false when absent.
     */
    override var opcode: Double = Double.NaN
    private var _payloadData: String? = null
    /**
     * Throws NullPointerException on use if payloadData was missing from the frame.
     */
    override fun payloadData(): String = _payloadData!!
    override fun equals(other: Any?): Boolean {
      return other is M3t && mask == other.mask
                && opcode == other.opcode
                && _payloadData == other._payloadData
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "opcode" -> opcode = reader.nextDouble()
          "mask" -> mask = reader.nextBoolean()
          "payloadData" -> _payloadData = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3u(reader: JsonReaderEx, preReadName: String?) : WebSocketHandshakeResponseReceivedEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketResponseValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketResponseValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is M3u && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "response" -> _response = M3w(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3v(reader: JsonReaderEx, preReadName: String?) : WebSocketRequestValue {
    private var _headers: Map<String, String>? = null
    /**
     * headers is required; a request object without it fails on first access, not while parsing.
     */
    override fun headers(): Map<String, String> = _headers!!
    override fun equals(other: Any?): Boolean {
      return other is M3v && _headers == other._headers
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "headers" -> _headers = JsonReaders.readMap(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3w(reader: JsonReaderEx, preReadName: String?) : WebSocketResponseValue {
    private var _headers: Map<String, String>? = null
    /**
     * status also defaults to NaN, with the same effect on equals as timestamp.
     */
    override var status: Double = Double.NaN
    private var _statusText: String? = null
    /**
     * requestHeaders, requestHeadersText and headersText are optional and stay null when absent.
     * The two text fields also accept an explicit JSON null through nextNullableString.
     */
    override var requestHeaders: Map<String, String>? = null
    override var requestHeadersText: String? = null
    override var headersText: String? = null
    /**
     * headers and statusText are required; their accessors throw NullPointerException if the key
     * was missing.
     */
    override fun headers(): Map<String, String> = _headers!!
    override fun statusText(): String = _statusText!!
    override fun equals(other: Any?): Boolean {
      return other is M3w && status == other.status
                && headersText == other.headersText
                && requestHeadersText == other.requestHeadersText
                && _statusText == other._statusText
                && requestHeaders == other.requestHeaders
                && _headers == other._headers
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "requestHeaders" -> requestHeaders = JsonReaders.readMap(reader, null)
          "status" -> status = reader.nextDouble()
          "statusText" -> _statusText = reader.nextString()
          "headers" -> _headers = JsonReaders.readMap(reader, null)
          "headersText" -> headersText = reader.nextNullableString()
          "requestHeadersText" -> requestHeadersText = reader.nextNullableString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3x(reader: JsonReaderEx, preReadName: String?) : WebSocketWillSendHandshakeRequestEventData {
    override var timestamp: Double = Double.NaN
    /**
     * wallTime also defaults to NaN, so an event missing it never compares equal.
     */
    override var wallTime: Double = Double.NaN
    private var _requestId: String? = null
    private var _request: WebSocketRequestValue? = null
    override fun request(): WebSocketRequestValue = _request!!
    override fun requestId(): String = _requestId!!
    override fun equals(other: Any?): Boolean {
      return other is M3x && timestamp == other.timestamp
                && wallTime == other.wallTime
                && _requestId == other._requestId
                && _request == other._request
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "timestamp" -> timestamp = reader.nextDouble()
          "wallTime" -> wallTime = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          "request" -> _request = M3v(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3y(reader: JsonReaderEx, preReadName: String?) : GetHighlightObjectForTestResult {
    private var _highlight: GetHighlightObjectForTestResult.Highlight? = null
    /**
     * Throws NullPointerException on use if the result had no highlight key.
     */
    override fun highlight(): GetHighlightObjectForTestResult.Highlight = _highlight!!
    override fun equals(other: Any?): Boolean {
      return other is M3y && _highlight == other._highlight
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "highlight" -> _highlight = M6j(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M3z(reader: JsonReaderEx, preReadName: String?) : InspectNodeRequestedEventData {
    /**
     * -1 is kept when backendNodeId is absent, so two events that both lack it compare equal.
     */
    override var backendNodeId: Int = -1
    override fun equals(other: Any?): Boolean {
      return other is M3z && backendNodeId == other.backendNodeId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "backendNodeId" -> backendNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M40(reader: JsonReaderEx, preReadName: String?) : NodeHighlightRequestedEventData {
    /**
     * -1 is kept when nodeId is absent, so two events that both lack it compare equal.
     */
    override var nodeId: Int = -1
    override fun equals(other: Any?): Boolean {
      return other is M40 && nodeId == other.nodeId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "nodeId" -> nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
