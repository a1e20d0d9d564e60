package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.dom.RectValue
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.page.AppManifestErrorValue
import org.jetbrains.wip.protocol.page.DialogType
import org.jetbrains.wip.protocol.page.FrameResourceTreeValue
import org.jetbrains.wip.protocol.page.FrameStoppedLoadingEventData
import org.jetbrains.wip.protocol.page.FrameValue
import org.jetbrains.wip.protocol.page.GetAppManifestResult
import org.jetbrains.wip.protocol.page.GetLayoutMetricsResult
import org.jetbrains.wip.protocol.page.GetNavigationHistoryResult
import org.jetbrains.wip.protocol.page.GetResourceContentResult
import org.jetbrains.wip.protocol.page.GetResourceTreeResult
import org.jetbrains.wip.protocol.page.InterstitialHiddenEventData
import org.jetbrains.wip.protocol.page.InterstitialShownEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogClosedEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogOpeningEventData
import org.jetbrains.wip.protocol.page.LayoutViewportValue
import org.jetbrains.wip.protocol.page.LoadEventFiredEventData
import org.jetbrains.wip.protocol.page.NavigationEntryValue
import org.jetbrains.wip.protocol.page.VisualViewportValue

// Nested factories and readers that build protocol values for frames, navigation,
// resources, dialogs and viewports from JSON.
internal class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Adapts the M33 constructor to the factory form that JsonReaders.readObjectArray needs. The
   * null name makes each array element open its own object.
   */
  private class FM33 : ObjectFactory<CookieValue>() {
    override fun read(reader: JsonReaderEx): CookieValue = M33(reader, null)
  }

  private class FM43 : ObjectFactory<AppManifestErrorValue>() {
    override fun read(reader: JsonReaderEx): AppManifestErrorValue = M43(reader, null)
  }

  private class FM4v : ObjectFactory<NavigationEntryValue>() {
    override fun read(reader: JsonReaderEx): NavigationEntryValue = M4v(reader, null)
  }

  /**
   * Each reader class takes the same (reader, preReadName) pair, so the nested readers can all be
   * called the same way.
   */
  @Suppress("UNUSED_PARAMETER")
  private class M4g : FrameStoppedLoadingEventData {
    /**
     * A required field. If "frameId" was absent, this throws NullPointerException on access rather
     * than while parsing.
     */
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null


    override fun equals(other: Any?) = other is M4g && (_frameId == other._frameId)

    /**
     * When preReadName is null the constructor opens the object itself. Otherwise the caller has
     * already consumed the opening brace and the first key and passes that key in.
     */
    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      // For an empty object hasNext() is false after beginObject(), so _n stays null, the loop is
      // skipped and endObject() only closes the braces.
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        // Unknown keys are skipped rather than rejected, so extra fields in a message do not break
        // parsing. If a key repeats, its last value wins.
        when (_n) {
          "frameId" -> _frameId = reader.nextString()
          else -> reader.skipValue()
        }
        // nextNameOrNull() returns null at the closing brace, which ends the loop. endObject()
        // below then consumes that brace.
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4h : FrameValue {
    override fun id(): String = _id!!

    override fun loaderId(): String = _loaderId!!

    override fun mimeType(): String = _mimeType!!

    override fun securityOrigin(): String = _securityOrigin!!

    override fun url(): String = _url!!

    /**
     * Optional fields are public and may stay null. nextNullableString() also accepts an explicit
     * JSON null.
     */
    override var unreachableUrl: String? = null

    override var name: String? = null

    override var parentId: String? = null

    private var _id: String? = null

    private var _loaderId: String? = null

    private var _mimeType: String? = null

    private var _securityOrigin: String? = null

    private var _url: String? = null


    /**
     * Equality covers every parsed field, both optional and required.
     */
    override fun equals(other: Any?) = other is M4h && (name == other.name) && (parentId == other.parentId) && (unreachableUrl == other.unreachableUrl) && (_id == other._id) && (_loaderId == other._loaderId) && (_mimeType == other._mimeType) && (_securityOrigin == other._securityOrigin) && (_url == other._url)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "mimeType" -> _mimeType = reader.nextString()
          "unreachableUrl" -> unreachableUrl = reader.nextNullableString()
          "securityOrigin" -> _securityOrigin = reader.nextString()
          "id" -> _id = reader.nextString()
          "url" -> _url = reader.nextString()
          "name" -> name = reader.nextNullableString()
          "parentId" -> parentId = reader.nextNullableString()
          "loaderId" -> _loaderId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4i : GetAppManifestResult {
    /**
     * This throws if "errors" was absent. An empty JSON array yields an empty list, not null.
     */
    override fun errors(): List<AppManifestErrorValue> = _errors!!

    override fun url(): String = _url!!

    /**
     * "data" is optional and stays null when the key is absent or holds JSON null.
     */
    override var data: String? = null

    private var _errors: List<AppManifestErrorValue>? = null

    private var _url: String? = null


    override fun equals(other: Any?) = other is M4i && (data == other.data) && (_url == other._url) && (_errors == other._errors)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "errors" -> _errors = JsonReaders.readObjectArray(reader, FM43())
          "url" -> _url = reader.nextString()
          "data" -> data = reader.nextNullableString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4j : org.jetbrains.wip.protocol.page.GetCookiesResult {
    override fun cookies(): List<CookieValue> = _cookies!!

    private var _cookies: List<CookieValue>? = null


    override fun equals(other: Any?) = other is M4j && (_cookies == other._cookies)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "cookies" -> _cookies = JsonReaders.readObjectArray(reader, FM33())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4k : GetLayoutMetricsResult {
    override fun contentSize(): RectValue = _contentSize!!

    override fun layoutViewport(): LayoutViewportValue = _layoutViewport!!

    override fun visualViewport(): VisualViewportValue = _visualViewport!!

    private var _contentSize: RectValue? = null

    private var _layoutViewport: LayoutViewportValue? = null

    private var _visualViewport: VisualViewportValue? = null


    override fun equals(other: Any?) = other is M4k && (_contentSize == other._contentSize) && (_layoutViewport == other._layoutViewport) && (_visualViewport == other._visualViewport)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "visualViewport" -> _visualViewport = M52(reader, null)
          "contentSize" -> _contentSize = M2l(reader, null)
          "layoutViewport" -> _layoutViewport = M4s(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4l : GetNavigationHistoryResult {
    override fun entries(): List<NavigationEntryValue> = _entries!!

    /**
     * -1 marks an absent "currentIndex". A real value of -1 read from JSON cannot be told apart
     * from it.
     */
    override var currentIndex: Int = -1

    private var _entries: List<NavigationEntryValue>? = null


    override fun equals(other: Any?) = other is M4l && (currentIndex == other.currentIndex) && (_entries == other._entries)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "entries" -> _entries = JsonReaders.readObjectArray(reader, FM4v())
          "currentIndex" -> currentIndex = reader.nextInt()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4m : GetResourceContentResult {
    override fun content(): String = _content!!

    /**
     * An absent "base64Encoded" reads as false, so the content is then treated as not encoded.
     */
    override var base64Encoded: Boolean = false

    private var _content: String? = null


    override fun equals(other: Any?) = other is M4m && (base64Encoded == other.base64Encoded) && (_content == other._content)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "base64Encoded" -> base64Encoded = reader.nextBoolean()
          "content" -> _content = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4n : GetResourceTreeResult {
    override fun frameTree(): FrameResourceTreeValue = _frameTree!!

    private var _frameTree: FrameResourceTreeValue? = null


    override fun equals(other: Any?) = other is M4n && (_frameTree == other._frameTree)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "frameTree" -> _frameTree = M4c(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * This event carries no fields used here. The whole value is skipped and preReadName is ignored,
   * which is why UNUSED_PARAMETER is suppressed.
   */
  @Suppress("UNUSED_PARAMETER")
  private class M4o : InterstitialHiddenEventData {
    constructor(reader: JsonReaderEx, preReadName: String?) {
      reader.skipValue()
    }
  }

  /**
   * Like M4o, this consumes the event's value without reading any field.
   */
  @Suppress("UNUSED_PARAMETER")
  private class M4p : InterstitialShownEventData {
    constructor(reader: JsonReaderEx, preReadName: String?) {
      reader.skipValue()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4q : JavascriptDialogClosedEventData {
    /**
     * An absent "result" reads as false, the same as a dialog closed with false.
     */
    override var result: Boolean = false


    override fun equals(other: Any?) = other is M4q && (result == other.result)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "result" -> result = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4r : JavascriptDialogOpeningEventData {
    override fun message(): String = _message!!

    override fun type(): DialogType = _type!!

    private var _message: String? = null

    private var _type: DialogType? = null


    override fun equals(other: Any?) = other is M4r && (_type == other._type) && (_message == other._message)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "type" -> _type = JsonReaders.readEnum(reader, DialogType::class.java)
          "message" -> _message = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4s : LayoutViewportValue {
    /**
     * Each of the four ints defaults to -1 when its key is missing, so a missing field reads as
     * -1.
     */
    override var clientHeight: Int = -1

    override var clientWidth: Int = -1

    override var pageX: Int = -1

    override var pageY: Int = -1


    override fun equals(other: Any?) = other is M4s && (clientHeight == other.clientHeight) && (clientWidth == other.clientWidth) && (pageX == other.pageX) && (pageY == other.pageY)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "clientHeight" -> clientHeight = reader.nextInt()
          "clientWidth" -> clientWidth = reader.nextInt()
          "pageX" -> pageX = reader.nextInt()
          "pageY" -> pageY = reader.nextInt()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class M4t : LoadEventFiredEventData {
    /**
     * NaN marks a missing "timestamp".
     */
    override var timestamp: Double = Double.NaN


    /**
     * Because == on a Double follows IEEE rules, two instances that both lack a timestamp compare
     * unequal.
     */
    override fun equals(other: Any?) = other is M4t && (timestamp == other.timestamp)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
