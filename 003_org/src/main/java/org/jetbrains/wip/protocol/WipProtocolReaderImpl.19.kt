package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnLoadResult
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnNewDocumentResult
import org.jetbrains.wip.protocol.page.AppManifestErrorValue
import org.jetbrains.wip.protocol.page.CaptureScreenshotResult
import org.jetbrains.wip.protocol.page.CreateIsolatedWorldResult
import org.jetbrains.wip.protocol.page.DomContentEventFiredEventData
import org.jetbrains.wip.protocol.page.FrameAttachedEventData
import org.jetbrains.wip.protocol.page.FrameClearedScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameDetachedEventData
import org.jetbrains.wip.protocol.page.FrameNavigatedEventData
import org.jetbrains.wip.protocol.page.FrameResizedEventData
import org.jetbrains.wip.protocol.page.FrameResourceTreeValue
import org.jetbrains.wip.protocol.page.FrameResourceValue
import org.jetbrains.wip.protocol.page.FrameScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameStartedLoadingEventData
import org.jetbrains.wip.protocol.page.FrameValue
import org.jetbrains.wip.protocol.page.ResourceType
import org.jetbrains.wip.protocol.runtime.StackTraceValue

// Readers for frame and resource events, the frame tree, and the script, screenshot,
// isolated world and app manifest results.
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Holds the identifier returned when a script is registered to run on load.
   */
  private class M41(reader: JsonReaderEx, preReadName: String?) : AddScriptToEvaluateOnLoadResult {
    /**
     * The !! check runs only on access. A result without "identifier" still parses and throws
     * NullPointerException only when this is called.
     */
    override fun identifier(): String = _identifier!!

    private var _identifier: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M41 && _identifier == other.`_identifier`
    }

    /**
     * A non-null preReadName means the caller has already opened the object and read its first
     * field name, so reading starts at that field's value. With null, the object is opened here,
     * but only if the reader has a next token.
     */
    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      // Fields may come in any order. A repeated key overwrites the earlier value, and unknown
      // keys are skipped so that new protocol fields do not break parsing.
      while (name != null) {
        when (name) {
          "identifier" -> _identifier = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      // This runs even when the loop reads no fields, so an empty object is consumed all the way
      // to its closing brace.
      reader.endObject()
    }
  }

  private class M42(reader: JsonReaderEx, preReadName: String?) : AddScriptToEvaluateOnNewDocumentResult {
    override fun identifier(): String = _identifier!!

    private var _identifier: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M42 && _identifier == other.`_identifier`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "identifier" -> _identifier = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M43(reader: JsonReaderEx, preReadName: String?) : AppManifestErrorValue {
    override fun message(): String = _message!!

    /**
     * -1 marks a field that was not sent. It cannot be told apart from a real -1 sent by the peer.
     */
    override var column = -1

    /**
     * "critical" is read as an int, not a boolean, so a JSON true or false here fails in nextInt.
     */
    override var critical = -1

    override var line = -1

    private var _message: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M43 && column == other.column && critical == other.critical && line == other.line && _message == other.`_message`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "column" -> column = reader.nextInt()
          "line" -> line = reader.nextInt()
          "message" -> _message = reader.nextString()
          "critical" -> critical = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M44(reader: JsonReaderEx, preReadName: String?) : CaptureScreenshotResult {
    override fun data(): String = _data!!

    private var _data: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M44 && _data == other.`_data`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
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

  /**
   * executionContextId stays -1 if the result lacks it.
   */
  private class M45(reader: JsonReaderEx, preReadName: String?) : CreateIsolatedWorldResult {
    override var executionContextId = -1

    override fun equals(other: Any?): Boolean {
      return other is M45 && executionContextId == other.executionContextId
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "executionContextId" -> executionContextId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M46(reader: JsonReaderEx, preReadName: String?) : DomContentEventFiredEventData {
    /**
     * NaN stands for a missing timestamp, because 0 would be a valid reading.
     */
    override var timestamp = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other is M46 && timestamp == other.timestamp
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M47(reader: JsonReaderEx, preReadName: String?) : FrameAttachedEventData {
    override fun frameId(): String = _frameId!!

    private var `_parentFrameId`: String? = null

    /**
     * Throws NullPointerException on access when the event arrived without "parentFrameId".
     */
    override fun parentFrameId(): String = `_parentFrameId`!!

    private var _frameId: String? = null

    /**
     * Unlike the two frame ids, stack is optional and stays null when absent.
     */
    override var stack: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M47 && _frameId == other.`_frameId` && `_parentFrameId` == other.`_parentFrameId` && stack == other.stack
    }

    init {
      // Same reading scheme as M41: pre-read name or open the object, skip unknown keys, last
      // duplicate wins.
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          "parentFrameId" -> `_parentFrameId` = reader.nextString()
          "stack" -> stack = M5q(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M48(reader: JsonReaderEx, preReadName: String?) : FrameClearedScheduledNavigationEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M48 && _frameId == other.`_frameId`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M49(reader: JsonReaderEx, preReadName: String?) : FrameDetachedEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M49 && _frameId == other.`_frameId`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4a(reader: JsonReaderEx, preReadName: String?) : FrameNavigatedEventData {
    override fun frame(): FrameValue = _frame!!

    private var _frame: FrameValue? = null

    override fun equals(other: Any?): Boolean {
      return other is M4a && _frame == other.`_frame`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frame" -> _frame = M4h(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4b(reader: JsonReaderEx, preReadName: String?) : FrameResizedEventData {
    /**
     * The whole value is skipped, so none of its fields are kept. The reader still moves past it,
     * and the next event parses from the right position.
     */
    init {
      reader.skipValue()
    }
  }

  /**
   * This tree is recursive. childFrames holds more of these nodes read through FM4c, and it stays
   * null when the key is absent, unlike resources, which must be present.
   */
  private class M4c(reader: JsonReaderEx, preReadName: String?) : FrameResourceTreeValue {
    override fun frame(): FrameValue = _frame!!

    override fun resources(): List<FrameResourceValue> = _resources!!

    /**
     * Null means "childFrames" was absent, while an empty list means it was sent with no entries.
     */
    override var childFrames: List<FrameResourceTreeValue>? = null

    private var _frame: FrameValue? = null

    private var _resources: List<FrameResourceValue>? = null

    override fun equals(other: Any?): Boolean {
      return other is M4c && childFrames == other.childFrames && _frame == other.`_frame` && _resources == other.`_resources`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "resources" -> _resources = JsonReaders.readObjectArray(reader, FM4d())
          "childFrames" -> childFrames = JsonReaders.readObjectArray(reader, FM4c())
          "frame" -> _frame = M4h(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4d(reader: JsonReaderEx, preReadName: String?) : FrameResourceValue {
    override fun mimeType(): String = _mimeType!!

    override fun type(): ResourceType = _type!!

    override fun url(): String = _url!!

    override var canceled = false

    /**
     * contentSize and lastModified stay NaN when not sent. canceled and failed default to false,
     * so an absent flag reads the same as an explicit false.
     */
    override var contentSize = Double.NaN

    override var failed = false

    override var lastModified = Double.NaN

    private var _mimeType: String? = null

    private var _type: ResourceType? = null

    private var _url: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M4d && canceled == other.canceled && contentSize == other.contentSize && failed == other.failed && lastModified == other.lastModified && _type == other.`_type` && _mimeType == other.`_mimeType` && _url == other.`_url`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "mimeType" -> _mimeType = reader.nextString()
          "failed" -> failed = reader.nextBoolean()
          "contentSize" -> contentSize = reader.nextDouble()
          "canceled" -> canceled = reader.nextBoolean()
          "url" -> _url = reader.nextString()
          "type" -> _type = JsonReaders.readEnum(reader, ResourceType::class.java)
          "lastModified" -> lastModified = reader.nextDouble()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4e(reader: JsonReaderEx, preReadName: String?) : FrameScheduledNavigationEventData {
    override fun frameId(): String = _frameId!!

    /**
     * NaN when the event carries no delay.
     */
    override var delay = Double.NaN

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M4e && delay == other.delay && _frameId == other.`_frameId`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          "delay" -> delay = reader.nextDouble()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M4f(reader: JsonReaderEx, preReadName: String?) : FrameStartedLoadingEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is M4f && _frameId == other.`_frameId`
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        when {
          reader.hasNext() -> name = reader.beginObject().nextNameOrNull()
        }
      }
      while (name != null) {
        when (name) {
          "frameId" -> _frameId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * This adapts the M4c constructor to ObjectFactory for JsonReaders.readObjectArray. Each element
   * starts at its own opening brace, so no name has been read yet and null is passed.
   */
  private class FM4c : ObjectFactory<FrameResourceTreeValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceTreeValue {
      return M4c(reader, null)
    }
  }

  /**
   * This does the same for M4d, building each element of a frame's "resources" array.
   */
  private class FM4d : ObjectFactory<FrameResourceValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceValue {
      return M4d(reader, null)
    }
  }
}
