package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.css.CSSKeyframeRuleValue
import org.jetbrains.wip.protocol.css.CSSKeyframesRuleValue
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSPropertyValue
import org.jetbrains.wip.protocol.css.CSSRuleValue
import org.jetbrains.wip.protocol.css.CSSStyleSheetHeaderValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.MediaQueryValue
import org.jetbrains.wip.protocol.css.SelectorListValue
import org.jetbrains.wip.protocol.css.ShorthandEntryValue
import org.jetbrains.wip.protocol.css.SourceRangeValue
import org.jetbrains.wip.protocol.css.StyleSheetOrigin
import org.jetbrains.wip.protocol.css.ValueValue

/**
 * Reads the CSS domain objects of the protocol from a JsonReaderEx. Each value class parses itself
 * in its constructor, so an instance is fully populated once construction returns.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * These factories adapt the value constructors to ObjectFactory for JsonReaders.readObjectArray.
   * They pass a null pre-read name, so every array element opens and closes its own object.
   */
  private class CSSKeyframeRuleValueFactory : ObjectFactory<CSSKeyframeRuleValue>() {
    override fun read(reader: JsonReaderEx): CSSKeyframeRuleValue {
      return CSSKeyframeRuleValueImpl(reader, null)
    }
  }

  private class MediaQueryValueFactory : ObjectFactory<MediaQueryValue>() {
    override fun read(reader: JsonReaderEx): MediaQueryValue {
      return MediaQueryValueImpl(reader, null)
    }
  }

  private class CSSMediaValueFactory : ObjectFactory<CSSMediaValue>() {
    override fun read(reader: JsonReaderEx): CSSMediaValue {
      return CSSMediaValueImpl(reader, null)
    }
  }

  private class CSSPropertyValueFactory : ObjectFactory<CSSPropertyValue>() {
    override fun read(reader: JsonReaderEx): CSSPropertyValue {
      return CSSPropertyValueImpl(reader, null)
    }
  }

  private class ShorthandEntryValueFactory : ObjectFactory<ShorthandEntryValue>() {
    override fun read(reader: JsonReaderEx): ShorthandEntryValue {
      return ShorthandEntryValueImpl(reader, null)
    }
  }

  /**
   * Fields kept in a private backing field behind a function accessor are required. The public
   * nullable vars are optional and stay null when the key is absent.
   */
  private class CSSStyleValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSStyleValue {
    private var _cssProperties: List<CSSPropertyValue>? = null
    private var _shorthandEntries: List<ShorthandEntryValue>? = null
    override var cssText: String? = null
    override var range: SourceRangeValue? = null
    override var styleSheetId: String? = null

    /**
     * Throws NullPointerException if the input had no "cssProperties" key. An explicit empty array
     * gives an empty list instead.
     */
    override fun cssProperties(): List<CSSPropertyValue> {
      return _cssProperties!!
    }

    override fun shorthandEntries(): List<ShorthandEntryValue> {
      return _shorthandEntries!!
    }

    /**
     * Compares every parsed field, including the nested lists, which compare element by element
     * through their own equals.
     */
    override fun equals(other: Any?): Boolean {
      return other is CSSStyleValueImpl && cssText == other.cssText && styleSheetId == other.styleSheetId && range == other.range && _cssProperties == other._cssProperties && _shorthandEntries == other._shorthandEntries
    }

    /**
     * A non-null preReadName means the caller has already entered the object and read its first
     * key, so only that key's value is pending. With null, the constructor opens the object
     * itself. An empty object leaves n null and the loop is skipped.
     */
    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      // Each branch must consume exactly one value, nested objects included, so that
      // nextNameOrNull lands on the following key. Unknown keys are skipped, and a repeated key
      // keeps its last value.
      while (n != null) {
        when (n) {
          "styleSheetId" -> styleSheetId = reader.nextNullableString()
          "shorthandEntries" -> _shorthandEntries = JsonReaders.readObjectArray<ShorthandEntryValue>(reader, ShorthandEntryValueFactory())
          "cssProperties" -> _cssProperties = JsonReaders.readObjectArray<CSSPropertyValue>(reader, CSSPropertyValueFactory())
          "range" -> range = SourceRangeValueImpl(reader, null)
          "cssText" -> cssText = reader.nextNullableString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      // Consumes the closing brace so the reader is left just after this object for the caller.
      reader.endObject()
    }
  }

  /**
   * origin, selectorList and style are required. media and styleSheetId stay null when missing.
   */
  private class CSSRuleValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSRuleValue {
    private var _origin: StyleSheetOrigin? = null
    private var _selectorList: SelectorListValue? = null
    private var _style: CSSStyleValue? = null
    override var media: List<CSSMediaValue>? = null
    override var styleSheetId: String? = null

    override fun origin(): StyleSheetOrigin {
      return _origin!!
    }

    override fun selectorList(): SelectorListValue {
      return _selectorList!!
    }

    override fun style(): CSSStyleValue {
      return _style!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSRuleValueImpl && _origin == other._origin && styleSheetId == other.styleSheetId && media == other.media && _selectorList == other._selectorList && _style == other._style
    }

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      // The "style" and "selectorList" branches build nested values with a null pre-read name, so
      // each opens and closes its own object before this loop reads the next key.
      while (n != null) {
        when (n) {
          "selectorList" -> _selectorList = SelectorListValueImpl(reader, null)
          "origin" -> _origin = JsonReaders.readEnum(reader,  StyleSheetOrigin::class.java)
          "styleSheetId" -> styleSheetId = reader.nextNullableString()
          "media" -> media = JsonReaders.readObjectArray<CSSMediaValue>(reader, CSSMediaValueFactory())
          "style" -> _style = CSSStyleValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Both fields are required. Each accessor throws if its key was missing.
   */
  private class CSSKeyframesRuleValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSKeyframesRuleValue {
    private var _animationName: ValueValue? = null
    private var _keyframes: List<CSSKeyframeRuleValue>? = null
    override fun animationName(): ValueValue {
      return _animationName!!
    }

    override fun keyframes(): List<CSSKeyframeRuleValue> {
      return _keyframes!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSKeyframesRuleValueImpl && _animationName == other._animationName && _keyframes == other._keyframes
    }

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      while (n != null) {
        when (n) {
          "keyframes" -> _keyframes = JsonReaders.readObjectArray<CSSKeyframeRuleValue>(reader, CSSKeyframeRuleValueFactory())
          "animationName" -> _animationName = ValueValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * source and text are required. The rest stay null when absent.
   */
  private class CSSMediaValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSMediaValue {
    private var _source: Source? = null
    private var _text: String? = null
    override var mediaList: List<MediaQueryValue>? = null
    override var range: SourceRangeValue? = null
    override var sourceURL: String? = null
    override var styleSheetId: String? = null
    override fun source(): Source {
      return _source!!
    }

    override fun text(): String {
      return _text!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSMediaValueImpl && _source == other._source && sourceURL == other.sourceURL && styleSheetId == other.styleSheetId && _text == other._text && mediaList == other.mediaList && range == other.range
    }

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      while (n != null) {
        when (n) {
          "sourceURL" -> sourceURL = reader.nextNullableString()
          "styleSheetId" -> styleSheetId = reader.nextNullableString()
          "source" -> _source = JsonReaders.readEnum(reader,  Source::class.java)
          "text" -> _text = reader.nextString()
          "range" -> range = SourceRangeValueImpl(reader, null)
          "mediaList" -> mediaList = JsonReaders.readObjectArray<MediaQueryValue>(reader, MediaQueryValueFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Boolean flags default to false, so an absent "disabled" or "implicit" reads the same as an
   * explicit false. name and value are required.
   */
  private class CSSPropertyValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSPropertyValue {
    private var _name: String? = null
    private var _value: String? = null
    override var disabled: Boolean = false
    override var implicit: Boolean = false
    override var important: Boolean = false
    override var parsedOk: Boolean = false
    override var range: SourceRangeValue? = null
    override var text: String? = null
    override fun name(): String {
      return _name!!
    }

    override fun value(): String {
      return _value!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSPropertyValueImpl && disabled == other.disabled && implicit == other.implicit && important == other.important && parsedOk == other.parsedOk && text == other.text && _name == other._name && _value == other._value && range == other.range
    }

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      while (n != null) {
        when (n) {
          "implicit" -> implicit = reader.nextBoolean()
          "important" -> important = reader.nextBoolean()
          "name" -> _name = reader.nextString()
          "text" -> text = reader.nextNullableString()
          "range" -> range = SourceRangeValueImpl(reader, null)
          "value" -> _value = reader.nextString()
          "disabled" -> disabled = reader.nextBoolean()
          "parsedOk" -> parsedOk = reader.nextBoolean()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Five string fields are required and throw from their accessors when missing. sourceMapURL is
   * the only optional string.
   */
  private class CSSStyleSheetHeaderValueImpl internal constructor(reader: JsonReaderEx, preReadName: String?) : CSSStyleSheetHeaderValue {
    private var _frameId: String? = null
    private var _origin: StyleSheetOrigin? = null
    private var _sourceURL: String? = null
    private var _styleSheetId: String? = null
    private var _title: String? = null
    override var disabled: Boolean = false
    override var hasSourceURL: Boolean = false
    override var isInline: Boolean = false
    // NaN and -1 stay when the field is missing from the input
    override var length: Double = Double.NaN
    override var ownerNode: Int = -1
    override var sourceMapURL: String? = null
    override var startColumn: Double = Double.NaN
    override var startLine: Double = Double.NaN
    override fun frameId(): String {
      return _frameId!!
    }

    override fun origin(): StyleSheetOrigin {
      return _origin!!
    }

    override fun sourceURL(): String {
      return _sourceURL!!
    }

    override fun styleSheetId(): String {
      return _styleSheetId!!
    }

    override fun title(): String {
      return _title!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSStyleSheetHeaderValueImpl && disabled == other.disabled && hasSourceURL == other.hasSourceURL && isInline == other.isInline && length == other.length && ownerNode == other.ownerNode && startColumn == other.startColumn && startLine == other.startLine && _origin == other._origin && sourceMapURL == other.sourceMapURL && _frameId == other._frameId && _sourceURL == other._sourceURL && _styleSheetId == other._styleSheetId && _title == other._title
    }

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            n = reader.nextName()
          }
        }
      }
      // startLine, startColumn and length are read as doubles, and ownerNode is read with nextInt.
      // Each keeps its NaN or -1 default unless its key appears.
      while (n != null) {
        when (n) {
          "startLine" -> startLine = reader.nextDouble()
          "sourceURL" -> _sourceURL = reader.nextString()
          "length" -> length = reader.nextDouble()
          "origin" -> _origin = JsonReaders.readEnum(reader,  StyleSheetOrigin::class.java)
          "styleSheetId" -> _styleSheetId = reader.nextString()
          "frameId" -> _frameId = reader.nextString()
          "isInline" -> isInline = reader.nextBoolean()
          "ownerNode" -> ownerNode = reader.nextInt()
          "title" -> _title = reader.nextString()
          "disabled" -> disabled = reader.nextBoolean()
          "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
          "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
          "startColumn" -> startColumn = reader.nextDouble()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

}
