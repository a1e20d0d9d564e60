package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.debugger.SearchMatchValue
import org.jetbrains.wip.protocol.page.NavigateResult
import org.jetbrains.wip.protocol.page.NavigationEntryValue
import org.jetbrains.wip.protocol.page.NavigationRequestedEventData
import org.jetbrains.wip.protocol.page.PrintToPDFResult
import org.jetbrains.wip.protocol.page.ScreencastFrameEventData
import org.jetbrains.wip.protocol.page.ScreencastFrameMetadataValue
import org.jetbrains.wip.protocol.page.ScreencastVisibilityChangedEventData
import org.jetbrains.wip.protocol.page.SearchInResourceResult
import org.jetbrains.wip.protocol.page.TransitionType
import org.jetbrains.wip.protocol.page.VisualViewportValue
import org.jetbrains.wip.protocol.runtime.AwaitPromiseResult
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

// Private classes that read protocol values (navigation, screencast, search, viewport and
// promise results) from a JSON reader.
internal class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Object factory used by readObjectArray, which calls read once per array element. Each element
   * is read with no pre-read key.
   */
  private class FM1n : ObjectFactory<SearchMatchValue>() {
    override fun read(reader: JsonReaderEx): SearchMatchValue {
      return M1n(reader, null)
    }
  }

  private class M4u(reader: JsonReaderEx, preReadName: String?) : NavigateResult {
    private var _frameId: String? = null

    /**
     * Throws NullPointerException if the object had no "frameId" key. The value is only checked
     * here, not while reading.
     */
    override fun frameId(): String = _frameId!!

    override fun equals(other: Any?): Boolean {
      return other is M4u && _frameId == other._frameId
    }

    /**
     * Reads one JSON object. A caller that has already stepped inside the object and read its
     * first key passes that key as preReadName, so the loop starts with that key's value and
     * beginObject is skipped. For example, with preReadName "frameId" the next token read is the
     * frame id string.
     */
    init {
      var name = preReadName
      // Only a null preReadName opens the object here. An empty object leaves name null, so the
      // loop never runs and endObject below closes it.
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          else -> reader.skipValue()
        }
        // Each key is read in stream order, so keys may come in any order. An unlisted key has its
        // whole value skipped, nested objects included, so the reader stays in step with the next
        // key.
        name = reader.nextNameOrNull()
      }
      // Closes the object so the reader sits after it. This matters when the object is nested
      // inside another one.
      reader.endObject()
    }
  }

  private class M4v(reader: JsonReaderEx, preReadName: String?) : NavigationEntryValue {
    /**
     * Stays -1 when "id" is missing, so -1 also means "absent".
     */
    override var id: Int = -1
    private var _transitionType: TransitionType? = null
    private var _title: String? = null
    private var _url: String? = null
    private var _userTypedURL: String? = null

    /**
     * Each accessor below throws NullPointerException if its key was missing from the object.
     */
    override fun title(): String = _title!!

    override fun transitionType(): TransitionType = _transitionType!!

    override fun url(): String = _url!!

    override fun userTypedURL(): String = _userTypedURL!!

    override fun equals(other: Any?): Boolean {
      return other is M4v && id == other.id && _transitionType == other._transitionType && _title == other._title && _url == other._url && _userTypedURL == other._userTypedURL
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "transitionType" -> _transitionType = JsonReaders.readEnum(reader, TransitionType::class.java)
          "userTypedURL" -> _userTypedURL = reader.nextString()
          "id" -> id = reader.nextInt()
          "url" -> _url = reader.nextString()
          "title" -> _title = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4w(reader: JsonReaderEx, preReadName: String?) : NavigationRequestedEventData {
    /**
     * The booleans default to false and navigationId to -1 when their keys are missing. An absent
     * flag therefore cannot be told apart from false.
     */
    override var isInMainFrame: Boolean = false
    override var isRedirect: Boolean = false
    override var navigationId: Int = -1
    private var _url: String? = null

    override fun url(): String = _url!!

    override fun equals(other: Any?): Boolean {
      return other is M4w && isInMainFrame == other.isInMainFrame && isRedirect == other.isRedirect && navigationId == other.navigationId && _url == other._url
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "isRedirect" -> isRedirect = reader.nextBoolean()
          "navigationId" -> navigationId = reader.nextInt()
          "url" -> _url = reader.nextString()
          "isInMainFrame" -> isInMainFrame = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4x(reader: JsonReaderEx, preReadName: String?) : PrintToPDFResult {
    private var _data: String? = null

    override fun data(): String = _data!!

    override fun equals(other: Any?): Boolean {
      return other is M4x && _data == other._data
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "data" -> _data = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4y(reader: JsonReaderEx, preReadName: String?) : ScreencastFrameEventData {
    private var _metadata: ScreencastFrameMetadataValue? = null
    private var _data: String? = null
    /**
     * Stays -1 when "sessionId" is missing.
     */
    override var sessionId: Int = -1

    override fun metadata(): ScreencastFrameMetadataValue = _metadata!!

    override fun data(): String = _data!!

    override fun equals(other: Any?): Boolean {
      return other is M4y && _metadata == other._metadata && _data == other._data && sessionId == other.sessionId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        // "metadata" is parsed in place by M4z with a null key. M4z opens and closes the nested
        // object itself, so this loop then continues with the next key.
        when (name) {
          "metadata" -> _metadata = M4z(reader, null)
          "data" -> _data = reader.nextString()
          "sessionId" -> sessionId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4z(reader: JsonReaderEx, preReadName: String?) : ScreencastFrameMetadataValue {
    /**
     * Every field stays NaN when its key is missing.
     */
    override var offsetTop: Double = Double.NaN
    override var pageScaleFactor: Double = Double.NaN
    override var deviceWidth: Double = Double.NaN
    override var deviceHeight: Double = Double.NaN
    override var scrollOffsetX: Double = Double.NaN
    override var scrollOffsetY: Double = Double.NaN
    override var timestamp: Double = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other is M4z && offsetTop == other.offsetTop && pageScaleFactor == other.pageScaleFactor && deviceWidth == other.deviceWidth && deviceHeight == other.deviceHeight && scrollOffsetX == other.scrollOffsetX && scrollOffsetY == other.scrollOffsetY && timestamp == other.timestamp
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "offsetTop" -> offsetTop = reader.nextDouble()
          "deviceWidth" -> deviceWidth = reader.nextDouble()
          "deviceHeight" -> deviceHeight = reader.nextDouble()
          "scrollOffsetX" -> scrollOffsetX = reader.nextDouble()
          "scrollOffsetY" -> scrollOffsetY = reader.nextDouble()
          "pageScaleFactor" -> pageScaleFactor = reader.nextDouble()
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M50(reader: JsonReaderEx, preReadName: String?) : ScreencastVisibilityChangedEventData {
    override var visible: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is M50 && visible == other.visible
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "visible" -> visible = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M51(reader: JsonReaderEx, preReadName: String?) : SearchInResourceResult {
    /**
     * Stays null when "result" is missing, and then result() throws.
     */
    private var _result: List<SearchMatchValue>? = null

    override fun result(): List<SearchMatchValue> = _result!!

    override fun equals(other: Any?): Boolean {
      return other is M51 && _result == other._result
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        // Builds the list one element at a time with a new FM1n factory.
        when (name) {
          "result" -> _result = JsonReaders.readObjectArray(reader, FM1n())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M52(reader: JsonReaderEx, preReadName: String?) : VisualViewportValue {
    /**
     * Every field stays NaN when its key is missing.
     */
    override var offsetX: Double = Double.NaN
    override var pageX: Double = Double.NaN
    override var offsetY: Double = Double.NaN
    override var pageY: Double = Double.NaN
    override var clientWidth: Double = Double.NaN
    override var clientHeight: Double = Double.NaN
    override var scale: Double = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other is M52 && offsetX == other.offsetX && pageX == other.pageX && offsetY == other.offsetY && pageY == other.pageY && clientWidth == other.clientWidth && clientHeight == other.clientHeight && scale == other.scale
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "clientHeight" -> clientHeight = reader.nextDouble()
          "offsetX" -> offsetX = reader.nextDouble()
          "offsetY" -> offsetY = reader.nextDouble()
          "clientWidth" -> clientWidth = reader.nextDouble()
          "pageX" -> pageX = reader.nextDouble()
          "pageY" -> pageY = reader.nextDouble()
          "scale" -> scale = reader.nextDouble()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M53(reader: JsonReaderEx, preReadName: String?) : AwaitPromiseResult {
    private var _result: RemoteObjectValue? = null
    /**
     * This key is optional, so it is exposed as nullable and stays null when missing. In contrast,
     * result() requires "result" to be present.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun result(): RemoteObjectValue = _result!!

    override fun equals(other: Any?): Boolean {
      return other is M53 && _result == other._result && exceptionDetails == other.exceptionDetails
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "result" -> _result = M5o(reader, null)
          "exceptionDetails" -> exceptionDetails = M5b(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

}
