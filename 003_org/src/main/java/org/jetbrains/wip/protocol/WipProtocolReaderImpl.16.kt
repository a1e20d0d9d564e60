package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.wip.protocol.network.InitiatorValue
import org.jetbrains.wip.protocol.network.RequestValue
import org.jetbrains.wip.protocol.network.RequestWillBeSentEventData
import org.jetbrains.wip.protocol.network.ResourceChangedPriorityEventData
import org.jetbrains.wip.protocol.network.ResourcePriority
import org.jetbrains.wip.protocol.network.ResourceTimingValue
import org.jetbrains.wip.protocol.network.ResponseReceivedEventData
import org.jetbrains.wip.protocol.network.ResponseValue
import org.jetbrains.wip.protocol.network.SecurityDetailsValue
import org.jetbrains.wip.protocol.page.ResourceType

/**
 * Each Impl class parses one JSON object in a single forward pass over a JsonReaderEx, filling
 * optional fields directly and required ones into private backing fields.
 */
class WipProtocolReaderImpl : WipProtocolReader() {

/**
 * preReadName is either null, when the reader sits before the object, or the first key of an
 * object already opened by the caller.
 */
private class RequestValueImpl(reader: JsonReaderEx, preReadName: String?) : RequestValue {
  /**
   * Required fields are checked only on access. Parsing succeeds without the key, and this
   * accessor throws NullPointerException on its first call.
   */
  override fun url() = _url!!

  // enum
  override fun initialPriority() = _initialPriority!!

  /**
   * Both an explicit JSON null and a missing key leave this null.
   */
  override var postData: String? = null

  // enum
  override fun referrerPolicy() = _referrerPolicy!!

  override fun headers() = _headers!!

  override var mixedContentType: String? = null

  override var isLinkPreload = false

  override fun method() = _method!!

  private var _url: String? = null

  // enum
  private var _initialPriority: ResourcePriority? = null

  // enum
  private var _referrerPolicy: RequestValue.ReferrerPolicy? = null

  private var _headers: Map<String, String>? = null

  private var _method: String? = null

  init {
    // a non-null preReadName means the object is already open and its first key consumed
    var name = preReadName
    // When no key was read by the caller, this opens the object. For an empty object beginObject
    // still runs, name stays null, the loop is skipped and endObject below closes it.
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    // Keys may arrive in any order. A repeated key overwrites the earlier value, and unlisted keys
    // are skipped along with their whole value, so added protocol fields do not break parsing.
    while (name != null) {
      when (name) {
        "method" -> _method = reader.nextString()

        "url" -> _url = reader.nextString()

        "isLinkPreload" -> isLinkPreload = reader.nextBoolean()

        "initialPriority" -> _initialPriority = JsonReaders.readEnum(reader, ResourcePriority::class.java)

        "postData" -> postData = reader.nextNullableString()

        "mixedContentType" -> mixedContentType = reader.nextNullableString()

        "headers" -> _headers = JsonReaders.readMap(reader, null)

        "referrerPolicy" -> _referrerPolicy = JsonReaders.readEnum(reader, RequestValue.ReferrerPolicy::class.java)

        else -> reader.skipValue()
      }
      // nextNameOrNull yields null at the closing brace, which ends the loop. endObject then
      // consumes that brace, so the enclosing parser resumes right after this object.
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  /**
   * Equality compares every parsed field. The header maps are compared by their entries.
   */
  override fun equals(other: Any?) = other is RequestValueImpl && isLinkPreload == other.isLinkPreload && _initialPriority == other._initialPriority && _referrerPolicy == other._referrerPolicy && mixedContentType == other.mixedContentType && postData == other.postData && _method == other._method && _url == other._url && _headers == other._headers
}

private class RequestWillBeSentEventDataImpl(reader: JsonReaderEx, preReadName: String?) : RequestWillBeSentEventData {
  override var redirectResponse: ResponseValue? = null

  override var frameId: String? = null

  override fun initiator() = _initiator!!

  override var type: ResourceType? = null

  /**
   * NaN stays here when the message has no timestamp, so a missing value is not mistaken for 0.0.
   */
  override var timestamp = Double.NaN

  override var wallTime = Double.NaN

  override fun documentURL() = _documentURL!!

  override fun requestId() = _requestId!!

  override fun request() = _request!!

  override fun loaderId() = _loaderId!!

  /**
   * The initiator is parsed as a nested object with its own reader class, in the same pass as the
   * other keys.
   */
  private var _initiator: InitiatorValue? = null

  private var _documentURL: String? = null

  private var _requestId: String? = null

  private var _request: RequestValue? = null

  private var _loaderId: String? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "redirectResponse" -> redirectResponse = ResponseValueImpl(reader, null)

        "frameId" -> frameId = reader.nextNullableString()

        "initiator" -> _initiator = InitiatorValueImpl(reader, null)

        "type" -> type = JsonReaders.readEnum(reader, ResourceType::class.java)

        "timestamp" -> timestamp = reader.nextDouble()

        "wallTime" -> wallTime = reader.nextDouble()

        "documentURL" -> _documentURL = reader.nextString()

        "requestId" -> _requestId = reader.nextString()

        "request" -> _request = RequestValueImpl(reader, null)

        "loaderId" -> _loaderId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is RequestWillBeSentEventDataImpl && timestamp == other.timestamp && type == other.type && wallTime == other.wallTime && frameId == other.frameId && _documentURL == other._documentURL && _loaderId == other._loaderId && _requestId == other._requestId && redirectResponse == other.redirectResponse && _initiator == other._initiator && _request == other._request
}

/**
 * The required newPriority and requestId throw on access when absent. A missing timestamp stays
 * NaN.
 */
private class ResourceChangedPriorityEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResourceChangedPriorityEventData {
  // enum
  override fun newPriority() = _newPriority!!

  override fun requestId() = _requestId!!

  override var timestamp = Double.NaN

  private var _newPriority: ResourcePriority? = null

  private var _requestId: String? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "timestamp" -> timestamp = reader.nextDouble()

        "newPriority" -> _newPriority = JsonReaders.readEnum(reader, ResourcePriority::class.java)

        "requestId" -> _requestId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResourceChangedPriorityEventDataImpl && timestamp == other.timestamp && _newPriority == other._newPriority && _requestId == other._requestId
}

private class ResourceTimingValueImpl(reader: JsonReaderEx, preReadName: String?) : ResourceTimingValue {
  /**
   * Every timing field starts as NaN, so a field the message leaves out can be told apart from a
   * reported 0.0.
   */
  override var connectEnd = Double.NaN

  override var connectStart = Double.NaN

  override var dnsEnd = Double.NaN

  override var dnsStart = Double.NaN

  override var proxyEnd = Double.NaN

  override var proxyStart = Double.NaN

  override var pushEnd = Double.NaN

  override var pushStart = Double.NaN

  override var receiveHeadersEnd = Double.NaN

  override var requestTime = Double.NaN

  override var sendEnd = Double.NaN

  override var sendStart = Double.NaN

  override var sslEnd = Double.NaN

  override var sslStart = Double.NaN

  override var workerReady = Double.NaN

  override var workerStart = Double.NaN

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "proxyStart" -> proxyStart = reader.nextDouble()

        "dnsEnd" -> dnsEnd = reader.nextDouble()

        "proxyEnd" -> proxyEnd = reader.nextDouble()

        "sslEnd" -> sslEnd = reader.nextDouble()

        "receiveHeadersEnd" -> receiveHeadersEnd = reader.nextDouble()

        "pushStart" -> pushStart = reader.nextDouble()

        "connectEnd" -> connectEnd = reader.nextDouble()

        "pushEnd" -> pushEnd = reader.nextDouble()

        "sendStart" -> sendStart = reader.nextDouble()

        "dnsStart" -> dnsStart = reader.nextDouble()

        "sslStart" -> sslStart = reader.nextDouble()

        "workerReady" -> workerReady = reader.nextDouble()

        "workerStart" -> workerStart = reader.nextDouble()

        "requestTime" -> requestTime = reader.nextDouble()

        "connectStart" -> connectStart = reader.nextDouble()

        "sendEnd" -> sendEnd = reader.nextDouble()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResourceTimingValueImpl && connectEnd == other.connectEnd && connectStart == other.connectStart && dnsEnd == other.dnsEnd && dnsStart == other.dnsStart && proxyEnd == other.proxyEnd && proxyStart == other.proxyStart && pushEnd == other.pushEnd && pushStart == other.pushStart && receiveHeadersEnd == other.receiveHeadersEnd && requestTime == other.requestTime && sendEnd == other.sendEnd && sendStart == other.sendStart && sslEnd == other.sslEnd && sslStart == other.sslStart && workerReady == other.workerReady && workerStart == other.workerStart
}

/**
 * response, type, loaderId and requestId are required. frameId and timestamp may be absent.
 */
private class ResponseReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResponseReceivedEventData {
  override fun loaderId() = _loaderId!!

  override var timestamp = Double.NaN

  override fun requestId() = _requestId!!

  override fun type() = _type!!

  override fun response() = _response!!

  override var frameId: String? = null

  private var _loaderId: String? = null

  private var _requestId: String? = null

  private var _type: ResourceType? = null

  private var _response: ResponseValue? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "frameId" -> frameId = reader.nextNullableString()

        "response" -> _response = ResponseValueImpl(reader, null)

        "type" -> _type = JsonReaders.readEnum(reader, ResourceType::class.java)

        "timestamp" -> timestamp = reader.nextDouble()

        "requestId" -> _requestId = reader.nextString()

        "loaderId" -> _loaderId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResponseReceivedEventDataImpl && timestamp == other.timestamp && _type == other._type && frameId == other.frameId && _loaderId == other._loaderId && _requestId == other._requestId && _response == other._response
}

/**
 * Nested timing and securityDetails objects are parsed in place. requestHeaders stays null when
 * the key is missing, while a missing headers key makes headers() throw.
 */
private class ResponseValueImpl(reader: JsonReaderEx, preReadName: String?) : ResponseValue {
  override fun securityState() = _securityState!!

  override fun statusText() = _statusText!!

  override fun url() = _url!!

  /**
   * Unlike the timing fields, an absent number or boolean here reads as 0 or false, the same as an
   * explicit zero or false.
   */
  override var status = 0.0

  override fun headers() = _headers!!

  override var encodedDataLength = 0.0

  override var connectionReused = false

  override fun mimeType() = _mimeType!!

  override var timing: ResourceTimingValue? = null

  /**
   * This is the only field read with nextInt. The other numbers in this object are read as
   * doubles.
   */
  override var remotePort = 0

  override var connectionId = 0.0

  override var requestHeaders: Map<String, String>? = null

  override var requestHeadersText: String? = null

  override var fromServiceWorker = false

  override var remoteIPAddress: String? = null

  override var protocol: String? = null

  override var headersText: String? = null

  override var fromDiskCache = false

  override var securityDetails: SecurityDetailsValue? = null

  private var _securityState: String? = null

  private var _statusText: String? = null

  private var _url: String? = null

  private var _headers: Map<String, String>? = null

  private var _mimeType: String? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "fromServiceWorker" -> fromServiceWorker = reader.nextBoolean()

        "connectionId" -> connectionId = reader.nextDouble()

        "securityState" -> _securityState = reader.nextString()

        "timing" -> timing = ResourceTimingValueImpl(reader, null)

        "mimeType" -> _mimeType = reader.nextString()

        "connectionReused" -> connectionReused = reader.nextBoolean()

        "requestHeadersText" -> requestHeadersText = reader.nextNullableString()

        "remotePort" -> remotePort = reader.nextInt()

        "url" -> _url = reader.nextString()

        "headersText" -> headersText = reader.nextNullableString()

        "statusText" -> _statusText = reader.nextString()

        "protocol" -> protocol = reader.nextNullableString()

        "requestHeaders" -> requestHeaders = JsonReaders.readMap(reader, null)

        "remoteIPAddress" -> remoteIPAddress = reader.nextNullableString()

        "status" -> status = reader.nextDouble()

        "fromDiskCache" -> fromDiskCache = reader.nextBoolean()

        "securityDetails" -> securityDetails = SecurityDetailsValueImpl(reader, null)

        "headers" -> _headers = JsonReaders.readMap(reader, null)

        "encodedDataLength" -> encodedDataLength = reader.nextDouble()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

}

}
