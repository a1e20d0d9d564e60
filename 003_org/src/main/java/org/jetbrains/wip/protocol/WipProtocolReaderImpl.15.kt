package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.network.AuthChallengeValue
import org.jetbrains.wip.protocol.network.BlockedReason
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.EventSourceMessageReceivedEventData
import org.jetbrains.wip.protocol.network.GetAllCookiesResult
import org.jetbrains.wip.protocol.network.GetCertificateResult
import org.jetbrains.wip.protocol.network.GetCookiesResult
import org.jetbrains.wip.protocol.network.GetResponseBodyResult
import org.jetbrains.wip.protocol.network.InitiatorValue
import org.jetbrains.wip.protocol.network.LoadingFailedEventData
import org.jetbrains.wip.protocol.network.LoadingFinishedEventData
import org.jetbrains.wip.protocol.network.RequestInterceptedEventData
import org.jetbrains.wip.protocol.network.RequestServedFromCacheEventData
import org.jetbrains.wip.protocol.network.RequestValue
import org.jetbrains.wip.protocol.page.ResourceType
import org.jetbrains.wip.protocol.runtime.StackTraceValue

// This file holds part of WipProtocolReaderImpl: reader factories and reader-backed value classes
// for network event data and results. Members used here but declared in other parts:
//   private class M2z(reader: JsonReaderEx, preReadName: String?) : AuthChallengeValue
//   private class M33(reader: JsonReaderEx, preReadName: String?) : CookieValue
//   private class M3f(reader: JsonReaderEx, preReadName: String?) : RequestValue
//   private class M5q(reader: JsonReaderEx, preReadName: String?) : StackTraceValue
class WipProtocolReaderImpl : WipProtocolReader() {

  /**
   * Lets JsonReaders.readObjectArray build one M33 per array element. The null preReadName makes
   * each M33 open its own object.
   */
  private class FM33 : ObjectFactory<CookieValue>() {
    override fun read(reader: JsonReaderEx): CookieValue {
      return M33(reader, null)
    }
  }

  /**
   * Event data built by reading the reader's current object once, in the constructor.
   */
  private class M35(reader: JsonReaderEx, preReadName: String?) : EventSourceMessageReceivedEventData {
    private var _requestId: String? = null
    /**
     * Required fields are checked only when read: if the key was absent, the accessor throws
     * NullPointerException through the !! operator, not the constructor.
     */
    override fun requestId(): String {
      return _requestId!!
    }

    private var _eventName: String? = null
    override fun eventName(): String {
      return _eventName!!
    }

    private var _eventId: String? = null
    override fun eventId(): String {
      return _eventId!!
    }

    private var _data: String? = null
    override fun data(): String {
      return _data!!
    }

    /**
     * Stays NaN when the message has no timestamp key.
     */
    override var timestamp: Double = Double.NaN

    /**
     * Reads one JSON object. A non-null preReadName means the caller has already opened the object
     * and consumed its first key, so parsing starts at that key's value. Otherwise the object is
     * opened here.
     */
    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        // beginObject runs only when the reader has another value. An empty object leaves n null,
        // so the loop is skipped and only endObject runs.
        n = reader.nextName()
      }
      else {
          n = null
      }
      // Each key is stored as it arrives, so a repeated key keeps its last value. Keys not listed
      // go to skipValue, so extra fields in the message do not break parsing.
      while (n != null) {
        when (n) {
          "requestId" -> _requestId = reader.nextString()
          "eventName" -> _eventName = reader.nextString()
          "eventId" -> _eventId = reader.nextString()
          "data" -> _data = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null once the object has no more keys, which ends the loop before
        // endObject.
        n = reader.nextNameOrNull()
      }
      // Closes the object, leaving the reader after it for whoever reads next, such as an
      // enclosing object or array.
      reader.endObject()
    }

    /**
     * Equality covers only the parsed fields of another M35. It is not affected by the reader or
     * by skipped keys.
     */
    override fun equals(other: Any?): Boolean = other is M35 &&
      _requestId == other._requestId &&
      _eventName == other._eventName &&
      _eventId == other._eventId &&
      _data == other._data &&
      timestamp == other.timestamp
  }

  /**
   * Cookie list result. Each element is parsed by a fresh FM33, so an array of n objects gives a
   * list of n M33 values.
   */
  private class M36(reader: JsonReaderEx, preReadName: String?) : GetAllCookiesResult {
    private var _cookies: List<CookieValue>? = null
    override fun cookies(): List<CookieValue> {
      return _cookies!!
    }

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "cookies" -> _cookies = JsonReaders.readObjectArray<CookieValue>(reader, FM33())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M36 &&
      _cookies == other._cookies
  }

  /**
   * Holds the tableNames string list. If the key is absent, tableNames() throws.
   */
  private class M37(reader: JsonReaderEx, preReadName: String?) : GetCertificateResult {
    private var _tableNames: List<String>? = null
    override fun tableNames(): List<String> {
      return _tableNames!!
    }

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "tableNames" -> _tableNames = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M37 &&
      _tableNames == other._tableNames
  }

  /**
   * Parsed the same way as M36. Only the implemented interface differs.
   */
  private class M38(reader: JsonReaderEx, preReadName: String?) : GetCookiesResult {
    private var _cookies: List<CookieValue>? = null
    override fun cookies(): List<CookieValue> {
      return _cookies!!
    }

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "cookies" -> _cookies = JsonReaders.readObjectArray<CookieValue>(reader, FM33())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M38 &&
      _cookies == other._cookies
  }

  private class M39(reader: JsonReaderEx, preReadName: String?) : GetResponseBodyResult {
    private var _body: String? = null
    override fun body(): String {
      return _body!!
    }

    /**
     * False when the key is absent, so body() is then treated as not base64-encoded.
     */
    override var base64Encoded: Boolean = false

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "body" -> _body = reader.nextString()
          "base64Encoded" -> base64Encoded = reader.nextBoolean()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M39 &&
      _body == other._body &&
      base64Encoded == other.base64Encoded
  }

  /**
   * Only type is required. The other fields keep their defaults when their keys are missing.
   */
  private class M3a(reader: JsonReaderEx, preReadName: String?) : InitiatorValue {
    private var _type: InitiatorValue.Type? = null
    override fun type(): InitiatorValue.Type {
      return _type!!
    }

    /**
     * Null when no stack key is present. Otherwise it is parsed in place by M5q from the nested
     * object.
     */
    override var stack: StackTraceValue? = null

    /**
     * nextNullableString accepts a JSON null here as well as an absent key.
     */
    override var url: String? = null

    /**
     * NaN marks a missing lineNumber, since 0 could be a real value.
     */
    override var lineNumber: Double = Double.NaN

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "type" -> _type = JsonReaders.readEnum(reader, InitiatorValue.Type::class.java)
          "stack" -> stack = M5q(reader, null)
          "url" -> url = reader.nextNullableString()
          "lineNumber" -> lineNumber = reader.nextDouble()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M3a &&
      _type == other._type &&
      stack == other.stack &&
      url == other.url &&
      lineNumber == other.lineNumber
  }

  private class M3b(reader: JsonReaderEx, preReadName: String?) : LoadingFailedEventData {
    private var _requestId: String? = null
    override fun requestId(): String {
      return _requestId!!
    }

    override var timestamp: Double = Double.NaN

    private var _type: ResourceType? = null
    override fun type(): ResourceType {
      return _type!!
    }

    private var _errorText: String? = null
    override fun errorText(): String {
      return _errorText!!
    }

    /**
     * False when the key is absent.
     */
    override var canceled: Boolean = false

    /**
     * Null when absent. When present, it is mapped through JsonReaders.readEnum.
     */
    override var blockedReason: BlockedReason? = null

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "requestId" -> _requestId = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()
          "type" -> _type = JsonReaders.readEnum(reader, ResourceType::class.java)
          "errorText" -> _errorText = reader.nextString()
          "canceled" -> canceled = reader.nextBoolean()
          "blockedReason" -> blockedReason = JsonReaders.readEnum(reader, BlockedReason::class.java)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M3b &&
      _requestId == other._requestId &&
      timestamp == other.timestamp &&
      _type == other._type &&
      _errorText == other._errorText &&
      canceled == other.canceled &&
      blockedReason == other.blockedReason
  }

  private class M3c(reader: JsonReaderEx, preReadName: String?) : LoadingFinishedEventData {
    private var _requestId: String? = null
    override fun requestId(): String {
      return _requestId!!
    }

    override var timestamp: Double = Double.NaN

    /**
     * NaN when the message has no encodedDataLength.
     */
    override var encodedDataLength: Double = Double.NaN

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "requestId" -> _requestId = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()
          "encodedDataLength" -> encodedDataLength = reader.nextDouble()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M3c &&
      _requestId == other._requestId &&
      timestamp == other.timestamp &&
      encodedDataLength == other.encodedDataLength
  }

  /**
   * interceptionId, request and resourceType are required through their accessors. The redirect
   * and auth fields stay at their defaults unless their keys are present.
   */
  private class M3d(reader: JsonReaderEx, preReadName: String?) : RequestInterceptedEventData {
    private var _interceptionId: String? = null
    override fun interceptionId(): String {
      return _interceptionId!!
    }

    private var _request: RequestValue? = null
    override fun request(): RequestValue {
      return _request!!
    }

    private var _resourceType: ResourceType? = null
    override fun resourceType(): ResourceType {
      return _resourceType!!
    }

    /**
     * Null, not empty, when the key is absent.
     */
    override var redirectHeaders: Map<String, String>? = null

    /**
     * -1 stands for an absent redirectStatusCode. Callers should test for it before treating the
     * value as an HTTP status.
     */
    override var redirectStatusCode: Int = -1

    override var redirectUrl: String? = null

    /**
     * Null unless an authChallenge object is present. Otherwise it is parsed by M2z.
     */
    override var authChallenge: AuthChallengeValue? = null

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "interceptionId" -> _interceptionId = reader.nextString()
          "request" -> _request = M3f(reader, null)
          "resourceType" -> _resourceType = JsonReaders.readEnum(reader, ResourceType::class.java)
          "redirectHeaders" -> redirectHeaders = JsonReaders.readMap(reader, null)
          "redirectStatusCode" -> redirectStatusCode = reader.nextInt()
          "redirectUrl" -> redirectUrl = reader.nextNullableString()
          "authChallenge" -> authChallenge = M2z(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M3d &&
      _interceptionId == other._interceptionId &&
      _request == other._request &&
      _resourceType == other._resourceType &&
      redirectHeaders == other.redirectHeaders &&
      redirectStatusCode == other.redirectStatusCode &&
      redirectUrl == other.redirectUrl &&
      authChallenge == other.authChallenge
  }

  /**
   * Carries only requestId. Every other key is skipped.
   */
  private class M3e(reader: JsonReaderEx, preReadName: String?) : RequestServedFromCacheEventData {
    private var _requestId: String? = null
    override fun requestId(): String {
      return _requestId!!
    }

    init {
      var n: String?
      if (preReadName != null) {
        n = preReadName
      }
      else if (reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      else {
          n = null
      }
      while (n != null) {
        when (n) {
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is M3e &&
      _requestId == other._requestId
  }
}
