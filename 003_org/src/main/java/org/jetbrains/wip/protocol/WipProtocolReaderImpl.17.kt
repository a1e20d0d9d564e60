package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.network.ResourceTimingValue
import org.jetbrains.wip.protocol.network.ResponseValue
import org.jetbrains.wip.protocol.network.SecurityDetailsValue
import org.jetbrains.wip.protocol.network.SetCookieResult
import org.jetbrains.wip.protocol.network.SignedCertificateTimestampValue
import org.jetbrains.wip.protocol.network.WebSocketClosedEventData

// Nested value classes that read response, security, certificate, cookie and WebSocket event data
// from JSON readers.
internal class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * All parsing happens eagerly in the constructor; the reader is only a constructor parameter and
   * is not kept after init.
   */
  private class ResponseValueImpl(reader: JsonReaderEx, preReadName: String?) : ResponseValue {
    private var _headers: Map<String, String>?=null
    /**
     * Required fields are kept in private nullable slots. Their getters throw a
     * NullPointerException if the key never appeared in the JSON, so a missing field shows up on
     * first access rather than during parsing.
     */
    override fun headers(): Map<String, String> = _headers!!

    /**
     * Optional numbers start as NaN so an absent value can be told apart from a real zero; test
     * them with isNaN(), not by comparing to NaN.
     */
    override var connectionId: Double = Double.NaN
    /**
     * Absent booleans read as false, so a missing key and an explicit false look the same.
     */
    override var connectionReused: Boolean = false
    override var encodedDataLength: Double = Double.NaN
    override var fromDiskCache: Boolean = false
    override var fromServiceWorker: Boolean = false
    override var headersText: String?=null
    override var protocol: String?=null
    override var remoteIPAddress: String?=null
    /**
     * -1 marks a port that was not sent.
     */
    override var remotePort: Int = -1
    override var requestHeaders: Map<String, String>?=null
    override var requestHeadersText: String?=null
    override var securityDetails: SecurityDetailsValue?=null
    override var status: Double = Double.NaN
    override var timing: ResourceTimingValue?=null
    private var _mimeType: String?=null
    override fun mimeType(): String = _mimeType!!

    private var _securityState: String?=null
    override fun securityState(): String = _securityState!!

    private var _statusText: String?=null
    override fun statusText(): String = _statusText!!

    private var _url: String?=null
    override fun url(): String = _url!!

    init {
      var n = preReadName
      // With a null preReadName this constructor opens the object itself. A non-null name means
      // the caller has already entered the object and read its first key, so that key's value is
      // next on the reader. An empty object leaves n null, so the loop is skipped and only the
      // closing brace is consumed.
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }

      // Keys not listed in the when are skipped whole by skipValue, which keeps the reader aligned
      // on the next name.
      while (n != null) {
        when(n) {
          "connectionId" -> connectionId = reader.nextDouble()
          "connectionReused" -> connectionReused = reader.nextBoolean()
          "encodedDataLength" -> encodedDataLength = reader.nextDouble()
          "fromDiskCache" -> fromDiskCache = reader.nextBoolean()
          "fromServiceWorker" -> fromServiceWorker = reader.nextBoolean()
          "headers" -> _headers = JsonReaders.readMap(reader, null)
          "headersText" -> headersText = reader.nextNullableString()
          "mimeType" -> _mimeType = reader.nextString()
          "protocol" -> protocol = reader.nextNullableString()
          "remoteIPAddress" -> remoteIPAddress = reader.nextNullableString()
          "remotePort" -> remotePort = reader.nextInt()
          "requestHeaders" -> requestHeaders = JsonReaders.readMap(reader, null)
          "requestHeadersText" -> requestHeadersText = reader.nextNullableString()
          "securityDetails" -> securityDetails = SecurityDetailsImpl(reader, null)
          "securityState" -> _securityState = reader.nextString()
          "status" -> status = reader.nextDouble()
          "statusText" -> _statusText = reader.nextString()
          "timing" -> timing = ResourceTimingValueImpl(reader, null)
          "url" -> _url = reader.nextString()

          else -> reader.skipValue()
        }

        // Returns null once the object has no more keys, which ends the loop.
        n = reader.nextNameOrNull()
      }
      // Every branch above consumes exactly one value, and nested objects consume their own
      // closing brace, so the reader sits at this object's closing brace here.
      reader.endObject()
    }
    /**
     * Compares every parsed field, required and optional, including the nested security details,
     * timing and header maps.
     */
    override fun equals(other: Any?): Boolean =
        other is ResponseValueImpl &&
        connectionId == other.connectionId &&
        connectionReused == other.connectionReused &&
        encodedDataLength == other.encodedDataLength &&
        fromDiskCache == other.fromDiskCache &&
        fromServiceWorker == other.fromServiceWorker &&
        remotePort == other.remotePort &&
        status == other.status &&
        headersText == other.headersText &&
        protocol == other.protocol &&
        remoteIPAddress == other.remoteIPAddress &&
        requestHeadersText == other.requestHeadersText &&
        _mimeType == other._mimeType &&
        _securityState == other._securityState &&
        _statusText == other._statusText &&
        _url == other._url &&
        requestHeaders == other.requestHeaders &&
        securityDetails == other.securityDetails &&
        timing == other.timing &&
        _headers == other._headers
  }

  /**
   * Follows the same reading pattern as ResponseValueImpl. The required strings and lists throw
   * from their getters when their keys are absent.
   */
  private class SecurityDetailsImpl(reader: JsonReaderEx, preReadName: String?) : SecurityDetailsValue {
    override var keyExchangeGroup: String?=null
    override var mac: String?=null
    override var validFrom: Double = Double.NaN
    override var validTo: Double = Double.NaN
    private var _certificateId: String?=null
    override fun certificateId(): String = _certificateId!!

    private var _cipher: String?=null
    override fun cipher(): String = _cipher!!

    private var _issuer: String?=null
    override fun issuer(): String = _issuer!!

    private var _keyExchange: String?=null
    override fun keyExchange(): String = _keyExchange!!

    private var _protocol: String?=null
    override fun protocol(): String = _protocol!!

    private var _sanList: List<String>?=null
    override fun sanList(): List<String> = _sanList!!

    private var _signedCertificateTimestampList: List<SignedCertificateTimestampValue>?=null
    override fun signedCertificateTimestampList(): List<SignedCertificateTimestampValue> = _signedCertificateTimestampList!!

    private var _subjectName: String?=null
    override fun subjectName(): String = _subjectName!!

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }

      while (n != null) {
        when(n) {
          "certificateId" -> _certificateId = reader.nextString()
          "cipher" -> _cipher = reader.nextString()
          "issuer" -> _issuer = reader.nextString()
          "keyExchange" -> _keyExchange = reader.nextString()
          "keyExchangeGroup" -> keyExchangeGroup = reader.nextNullableString()
          "mac" -> mac = reader.nextNullableString()
          "protocol" -> _protocol = reader.nextString()
          "sanList" -> _sanList = JsonReaders.nextList(reader)
          "signedCertificateTimestampList" -> _signedCertificateTimestampList = JsonReaders.readObjectArray(reader, SignedCertificateTimestampFactory())
          "subjectName" -> _subjectName = reader.nextString()
          "validFrom" -> validFrom = reader.nextDouble()
          "validTo" -> validTo = reader.nextDouble()

          else -> reader.skipValue()
        }

        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
    override fun equals(other: Any?): Boolean =
        other is SecurityDetailsImpl &&
        validFrom == other.validFrom &&
        validTo == other.validTo &&
        keyExchangeGroup == other.keyExchangeGroup &&
        mac == other.mac &&
        _certificateId == other._certificateId &&
        _cipher == other._cipher &&
        _issuer == other._issuer &&
        _keyExchange == other._keyExchange &&
        _protocol == other._protocol &&
        _subjectName == other._subjectName &&
        _sanList == other._sanList &&
        _signedCertificateTimestampList == other._signedCertificateTimestampList
  }

  /**
   * readObjectArray uses this factory to build one SignedCertificateTimestampImpl per array
   * element. Passing null makes each element open and close its own object.
   */
  private class SignedCertificateTimestampFactory : ObjectFactory<SignedCertificateTimestampValue>() {
    public override fun read(reader: JsonReaderEx): SignedCertificateTimestampValue = SignedCertificateTimestampImpl(reader, null) as SignedCertificateTimestampValue
  }

  /**
   * Every field except timestamp is required and throws from its getter if missing; timestamp
   * stays NaN when absent.
   */
  private class SignedCertificateTimestampImpl(reader: JsonReaderEx, preReadName: String?) : SignedCertificateTimestampValue {
    private var _hashAlgorithm: String?=null
    override fun hashAlgorithm(): String = _hashAlgorithm!!

    private var _logDescription: String?=null
    override fun logDescription(): String = _logDescription!!

    private var _logId: String?=null
    override fun logId(): String = _logId!!

    private var _origin: String?=null
    override fun origin(): String = _origin!!

    private var _signatureAlgorithm: String?=null
    override fun signatureAlgorithm(): String = _signatureAlgorithm!!

    private var _signatureData: String?=null
    override fun signatureData(): String = _signatureData!!

    override var timestamp: Double = Double.NaN
    private var _status: String?=null
    override fun status(): String = _status!!

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }

      while (n != null) {
        when(n) {
          "hashAlgorithm" -> _hashAlgorithm = reader.nextString()
          "logDescription" -> _logDescription = reader.nextString()
          "logId" -> _logId = reader.nextString()
          "origin" -> _origin = reader.nextString()
          "signatureAlgorithm" -> _signatureAlgorithm = reader.nextString()
          "signatureData" -> _signatureData = reader.nextString()
          "status" -> _status = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()

          else -> reader.skipValue()
        }

        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
    override fun equals(other: Any?): Boolean =
        other is SignedCertificateTimestampImpl &&
        timestamp == other.timestamp &&
        _hashAlgorithm == other._hashAlgorithm &&
        _logDescription == other._logDescription &&
        _logId == other._logId &&
        _origin == other._origin &&
        _signatureAlgorithm == other._signatureAlgorithm &&
        _signatureData == other._signatureData &&
        _status == other._status
  }

  /**
   * Only requestId is required; timestamp stays NaN when the key is missing.
   */
  private class WebSocketClosedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketClosedEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String?=null
    override fun requestId(): String = _requestId!!

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }

      while (n != null) {
        when(n) {
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()

          else -> reader.skipValue()
        }

        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
    override fun equals(other: Any?): Boolean =
        other is WebSocketClosedEventDataImpl &&
        timestamp == other.timestamp &&
        _requestId == other._requestId
  }

  /**
   * success stays false when the key is absent, the same as an explicit false.
   */
  private class SetCookieResultImpl(reader: JsonReaderEx, preReadName: String?) : SetCookieResult {
    override var success: Boolean = false
    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }

      while (n != null) {
        when(n) {
          "success" -> success = reader.nextBoolean()

          else -> reader.skipValue()
        }

        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
    override fun equals(other: Any?): Boolean =
        other is SetCookieResultImpl &&
        success == other.success
  }
}
