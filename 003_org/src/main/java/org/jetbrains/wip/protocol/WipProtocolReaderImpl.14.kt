package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.domdebugger.EventListenerValue
import org.jetbrains.wip.protocol.domdebugger.GetEventListenersResult
import org.jetbrains.wip.protocol.inspector.DetachedEventData
import org.jetbrains.wip.protocol.inspector.TargetCrashedEventData
import org.jetbrains.wip.protocol.log.EntryAddedEventData
import org.jetbrains.wip.protocol.log.LogEntryValue
import org.jetbrains.wip.protocol.network.AuthChallengeValue
import org.jetbrains.wip.protocol.network.CanClearBrowserCacheResult
import org.jetbrains.wip.protocol.network.CanClearBrowserCookiesResult
import org.jetbrains.wip.protocol.network.CanEmulateNetworkConditionsResult
import org.jetbrains.wip.protocol.network.CookieSameSite
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.DataReceivedEventData
import org.jetbrains.wip.protocol.runtime.StackTraceValue

/**
 * Each nested class reads one protocol object directly from the stream in its constructor. An
 * instance exists only after its whole JSON object has been consumed.
 */
class WipProtocolReaderImpl : WipProtocolReader() {

  private class EventListenerValueFactory : ObjectFactory<EventListenerValue>() {
    override fun read(reader: JsonReaderEx): EventListenerValue {
      // Passes null as preReadName so each array element opens its own object.
      return EventListenerValueImpl(reader, null)
    }
  }

  private class EventListenerValueImpl(reader: JsonReaderEx, preReadName: String?) : EventListenerValue {

    /**
     * columnNumber, lineNumber and backendNodeId start at -1, which marks a number the message did
     * not carry.
     */
    private var columnNumber = -1

    private var _scriptId: String? = null

    private var lineNumber = -1

    private var _type: String? = null

    private var backendNodeId = -1

    init {
      var name = preReadName
      // A non-null preReadName means the caller has already opened the object and read its first
      // key, so beginObject is not called again. If the object is empty, name stays null, the loop
      // never runs, and endObject closes the object.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "scriptId" -> _scriptId = reader.nextString()
          "passive" -> setPassive(reader.nextBoolean())
          "type" -> _type = reader.nextString()
          "handler" -> setHandler(M5o(reader, null))
          "columnNumber" -> setColumnNumber(reader.nextInt())
          "backendNodeId" -> setBackendNodeId(reader.nextInt())
          "lineNumber" -> setLineNumber(reader.nextInt())
          "useCapture" -> setUseCapture(reader.nextBoolean())
          "originalHandler" -> setOriginalHandler(M5o(reader, null))
          "once" -> setOnce(reader.nextBoolean())
          else -> reader.skipValue()
        }
        // nextNameOrNull yields null at the end of the object, which ends the loop before
        // endObject consumes the closing brace. A repeated key overwrites the value read earlier,
        // and keys not listed above are skipped, so extra fields do not stop parsing.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetEventListenersResultImpl(reader: JsonReaderEx, preReadName: String?) : GetEventListenersResult {
    private var _listeners: List<EventListenerValue>? = null
    override fun listeners(): List<EventListenerValue> {
      // A message without "listeners" leaves this null, and the accessor then throws rather than
      // returning an empty list.
      return _listeners ?: throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
      return other is GetEventListenersResultImpl && _listeners == other._listeners
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "listeners" -> _listeners = JsonReaders.readObjectArray(reader, EventListenerValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class DetachedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DetachedEventData {
    private var _reason: String? = null
    override fun reason(): String {
      // reason is required: reading it throws if the event carried no "reason" key.
      return _reason ?: throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
      return other is DetachedEventDataImpl && _reason == other._reason
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "reason" -> _reason = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class TargetCrashedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetCrashedEventData {
    // The event carries no fields, so its value is skipped as a whole
    init {
      reader.skipValue()
    }

  }

  private class EntryAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : EntryAddedEventData {
    private var _entry: LogEntryValue? = null
    override fun entry(): LogEntryValue {
      return _entry ?: throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
      return other is EntryAddedEventDataImpl && _entry == other._entry
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "entry" -> _entry = LogEntryValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class LogEntryValueImpl(reader: JsonReaderEx, preReadName: String?) : LogEntryValue {
    private var _source: LogEntryValue.Source? = null
    override fun source(): LogEntryValue.Source {
      return _source ?: throw NullPointerException()
    }

    /**
     * lineNumber stays -1 and timestamp stays NaN when the message omits them. These values are
     * how a caller tells an absent field from a real one.
     */
    override var lineNumber: Int = -1

    override var networkRequestId: String? = null

    override var url: String? = null

    private var _text: String? = null
    override fun text(): String {
      return _text ?: throw NullPointerException()
    }

    override var workerId: String? = null

    override var timestamp: Double = Double.NaN

    private var _level: LogEntryValue.Level? = null
    override fun level(): LogEntryValue.Level {
      return _level ?: throw NullPointerException()
    }

    override var stackTrace: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      // timestamp is compared with ==, and a Double NaN is unequal to itself. Two entries that
      // both lack a timestamp therefore never compare equal, even to themselves.
      return other is LogEntryValueImpl && lineNumber == other.lineNumber && timestamp == other.timestamp && _level == other._level && _source == other._source && networkRequestId == other.networkRequestId && url == other.url && workerId == other.workerId && _text == other._text && stackTrace == other.stackTrace
    }

    init {
      lineNumber = -1
      timestamp = Double.NaN
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      // Optional strings use nextNullableString, so an explicit JSON null is accepted. The
      // required "text" uses nextString.
      while (name != null) {
        when (name) {
          "source" -> _source = JsonReaders.readEnum(reader, LogEntryValue.Source::class.java)
          "lineNumber" -> lineNumber = reader.nextInt()
          "networkRequestId" -> networkRequestId = reader.nextNullableString()
          "url" -> url = reader.nextNullableString()
          "text" -> _text = reader.nextString()
          "workerId" -> workerId = reader.nextNullableString()
          "timestamp" -> timestamp = reader.nextDouble()
          "level" -> _level = JsonReaders.readEnum(reader, LogEntryValue.Level::class.java)
          "stackTrace" -> stackTrace = M5q(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class AuthChallengeValueImpl(reader: JsonReaderEx, preReadName: String?) : AuthChallengeValue {
    /**
     * source is optional and stays null when absent. origin, realm and scheme are required, and
     * their accessors throw if the key was missing.
     */
    override var source: AuthChallengeValue.Source? = null

    private var _origin: String? = null
    override fun origin(): String {
      return _origin ?: throw NullPointerException()
    }

    private var _realm: String? = null
    override fun realm(): String {
      return _realm ?: throw NullPointerException()
    }

    private var _scheme: String? = null
    override fun scheme(): String {
      return _scheme ?: throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
      return other is AuthChallengeValueImpl && source == other.source && _origin == other._origin && _realm == other._realm && _scheme == other._scheme
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "origin" -> _origin = reader.nextString()
          "scheme" -> _scheme = reader.nextString()
          "source" -> source = JsonReaders.readEnum(reader, AuthChallengeValue.Source::class.java)
          "realm" -> _realm = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class CanClearBrowserCacheResultImpl(reader: JsonReaderEx, preReadName: String?) : CanClearBrowserCacheResult {
    /**
     * If the reply has no "result" key, this stays false, so a missing answer reads the same as a
     * negative one.
     */
    override var result: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is CanClearBrowserCacheResultImpl && result == other.result
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "result" -> result = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class CanClearBrowserCookiesResultImpl(reader: JsonReaderEx, preReadName: String?) : CanClearBrowserCookiesResult {
    override var result: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is CanClearBrowserCookiesResultImpl && result == other.result
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "result" -> result = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class CanEmulateNetworkConditionsResultImpl(reader: JsonReaderEx, preReadName: String?) : CanEmulateNetworkConditionsResult {
    override var result: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is CanEmulateNetworkConditionsResultImpl && result == other.result
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "result" -> result = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class CookieValueImpl(reader: JsonReaderEx, preReadName: String?) : CookieValue {
    private var _name: String? = null
    /**
     * name, value, path and domain are required. Each accessor throws if its key was absent, while
     * sameSite may stay null.
     */
    override fun name(): String {
      return _name ?: throw NullPointerException()
    }

    private var _value: String? = null
    override fun value(): String {
      return _value ?: throw NullPointerException()
    }

    private var _path: String? = null
    override fun path(): String {
      return _path ?: throw NullPointerException()
    }

    override var sameSite: CookieSameSite? = null

    /**
     * size keeps -1 and expires keeps NaN when the cookie omits them. session, secure and httpOnly
     * default to false.
     */
    override var size: Int = -1

    override var session: Boolean = false

    private var _domain: String? = null
    override fun domain(): String {
      return _domain ?: throw NullPointerException()
    }

    override var expires: Double = Double.NaN

    override var secure: Boolean = false

    override var httpOnly: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is CookieValueImpl && expires == other.expires && httpOnly == other.httpOnly && sameSite == other.sameSite && secure == other.secure && session == other.session && size == other.size && _domain == other._domain && _name == other._name && _path == other._path && _value == other._value
    }

    init {
      expires = Double.NaN
      size = -1
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "domain" -> _domain = reader.nextString()
          "expires" -> expires = reader.nextDouble()
          "secure" -> secure = reader.nextBoolean()
          "httpOnly" -> httpOnly = reader.nextBoolean()
          "name" -> _name = reader.nextString()
          "path" -> _path = reader.nextString()
          "size" -> size = reader.nextInt()
          "value" -> _value = reader.nextString()
          "sameSite" -> sameSite = JsonReaders.readEnum(reader, CookieSameSite::class.java)
          "session" -> session = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }

  private class DataReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DataReceivedEventData {
    private var _requestId: String? = null
    override fun requestId(): String {
      return _requestId ?: throw NullPointerException()
    }

    /**
     * A length of -1 means the event did not carry that field.
     */
    override var dataLength: Int = -1

    override var encodedDataLength: Int = -1

    override var timestamp: Double = Double.NaN

    override fun equals(other: Any?): Boolean {
      // As with the log entry, a missing timestamp stays NaN, so two such events never compare
      // equal.
      return other is DataReceivedEventDataImpl && dataLength == other.dataLength && encodedDataLength == other.encodedDataLength && timestamp == other.timestamp && _requestId == other._requestId
    }

    init {
      dataLength = -1
      encodedDataLength = -1
      timestamp = Double.NaN
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "encodedDataLength" -> encodedDataLength = reader.nextInt()
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          "dataLength" -> dataLength = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

  }
}
