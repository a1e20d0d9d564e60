package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSRuleValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.MediaQueryExpressionValue
import org.jetbrains.wip.protocol.css.MediaQueryResultChangedEventData
import org.jetbrains.wip.protocol.css.MediaQueryValue
import org.jetbrains.wip.protocol.css.PlatformFontUsageValue
import org.jetbrains.wip.protocol.css.PseudoElementMatchesValue
import org.jetbrains.wip.protocol.css.RuleMatchValue
import org.jetbrains.wip.protocol.css.RuleUsageValue
import org.jetbrains.wip.protocol.css.SelectorListValue
import org.jetbrains.wip.protocol.css.SetKeyframeKeyResult
import org.jetbrains.wip.protocol.css.SetMediaTextResult
import org.jetbrains.wip.protocol.css.SetRuleSelectorResult
import org.jetbrains.wip.protocol.css.SetStyleSheetTextResult
import org.jetbrains.wip.protocol.css.SetStyleTextsResult
import org.jetbrains.wip.protocol.css.SourceRangeValue
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.dom.PseudoType

@Suppress("unused")
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Factories let JsonReaders.readObjectArray build one element per array entry. Each element
   * passes a null preReadName because it begins at its own opening brace.
   */
  private class RuleMatchValueFactory : ObjectFactory<RuleMatchValue>() {
    override fun read(reader: JsonReaderEx): RuleMatchValue {
      return RuleMatchValueImpl(reader, null)
    }
  }
  private class MediaQueryExpressionValueFactory : ObjectFactory<MediaQueryExpressionValue>() {
    override fun read(reader: JsonReaderEx): MediaQueryExpressionValue {
      return MediaQueryExpressionValueImpl(reader, null)
    }
  }
  private class ValueValueFactory : ObjectFactory<ValueValue>() {
    override fun read(reader: JsonReaderEx): ValueValue {
      return ValueValueImpl(reader, null)
    }
  }
  private class CSSStyleValueFactory : ObjectFactory<CSSStyleValue>() {
    override fun read(reader: JsonReaderEx): CSSStyleValue {
      return CSSStyleValueImpl(reader, null)
    }
  }

  private class MediaQueryExpressionValueImpl(reader: JsonReaderEx, preReadName: String?) :
    MediaQueryExpressionValue {
    private var _feature: String? = null
    private var _unit: String? = null
    /**
     * NaN marks a number that was absent from the JSON, so 0.0 can still be told apart as a real
     * value.
     */
    override var computedLength: Double = Double.NaN
    override var value: Double = Double.NaN
    override var valueRange: SourceRangeValue? = null

    /**
     * Required fields are stored as nullable and read through `!!`. A response without "feature"
     * or "unit" parses without error, and the failure comes only when the accessor is called.
     */
    override fun feature(): String = _feature!!
    override fun unit(): String = _unit!!

    init {
      var _n = preReadName
      // A non-null preReadName means the caller has already opened this object and read its first
      // key, so the object must not be begun again. With no name given, the object is opened here.
      // If it is empty, no key is read and the loop is skipped.
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      // Keys may come in any order. If a key appears twice, the later value overwrites the earlier
      // one.
      while (_n != null) {
        when (_n) {
          "feature" -> {
            _feature = reader.nextString()
          }
          "unit" -> {
            _unit = reader.nextString()
          }
          "value" -> {
            value = reader.nextDouble()
          }
          "computedLength" -> {
            computedLength = reader.nextDouble()
          }
          "valueRange" -> {
            // The nested range is read in place from the same reader and consumes its whole object
            // before the next key is read.
            valueRange = SourceRangeValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the closing brace, which ends the loop. endObject below
        // then consumes that brace.
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is MediaQueryExpressionValueImpl && computedLength == other.computedLength && value == other.value && _feature == other._feature && _unit == other._unit && valueRange == other.valueRange
    }
  }

  private class MediaQueryResultChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) :
    MediaQueryResultChangedEventData {
    /**
     * No fields are kept. The value is consumed entirely so the reader is left just past it, and
     * preReadName is not used.
     */
    init {
      reader.skipValue()
    }
  }

  private class MediaQueryValueImpl(reader: JsonReaderEx, preReadName: String?) : MediaQueryValue {
    override var active: Boolean = false
    /**
     * Stays null if "expressions" is missing, and expressions() then throws. An empty JSON array
     * still yields a list.
     */
    private var _expressions: List<MediaQueryExpressionValue>? = null

    override fun expressions(): List<MediaQueryExpressionValue> = _expressions!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "active" -> active = reader.nextBoolean()
          "expressions" -> _expressions = JsonReaders.readObjectArray(reader,
            MediaQueryExpressionValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is MediaQueryValueImpl && active == other.active && _expressions == other._expressions
    }
  }

  private class PlatformFontUsageValueImpl(reader: JsonReaderEx, preReadName: String?) : PlatformFontUsageValue {
    private var _familyName: String? = null
    override var glyphCount: Double = Double.NaN
    override var isCustomFont: Boolean = false

    /**
     * Throws if "familyName" was absent from the object.
     */
    override fun familyName(): String = _familyName!!

    init {
      glyphCount = Double.NaN
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "familyName" -> _familyName = reader.nextString()
          "glyphCount" -> glyphCount = reader.nextDouble()
          "isCustomFont" -> isCustomFont = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is PlatformFontUsageValueImpl && _familyName == other._familyName && glyphCount == other.glyphCount && isCustomFont == other.isCustomFont
    }
  }

  private class PseudoElementMatchesValueImpl(reader: JsonReaderEx, preReadName: String?) :
    PseudoElementMatchesValue {
    private var _matches: List<RuleMatchValue>? = null
    private var _pseudoType: PseudoType? = null

    override fun matches(): List<RuleMatchValue> = _matches!!
    override fun pseudoType(): PseudoType = _pseudoType!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "matches" -> _matches = JsonReaders.readObjectArray(reader, RuleMatchValueFactory())
          "pseudoType" -> _pseudoType = JsonReaders.readEnum(reader, PseudoType::class.java)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is PseudoElementMatchesValueImpl && _pseudoType == other._pseudoType && _matches == other._matches
    }
  }

  private class RuleMatchValueImpl(reader: JsonReaderEx, preReadName: String?) : RuleMatchValue {
    private var _matchingSelectors: IntArray? = null
    private var _rule: CSSRuleValue? = null

    /**
     * Both accessors throw if their key was absent. A rule match needs both "rule" and
     * "matchingSelectors".
     */
    override fun matchingSelectors(): IntArray = _matchingSelectors!!
    override fun rule(): CSSRuleValue = _rule!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "rule" -> _rule = CSSRuleValueImpl(reader, null)
          "matchingSelectors" -> _matchingSelectors = JsonReaders.readIntArray(reader)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is RuleMatchValueImpl && _matchingSelectors == other._matchingSelectors && _rule == other._rule
    }
  }

  private class RuleUsageValueImpl(reader: JsonReaderEx, preReadName: String?) : RuleUsageValue {
    private var _styleSheetId: String? = null
    override var endOffset: Double = Double.NaN
    override var startOffset: Double = Double.NaN
    override var used: Boolean = false

    /**
     * Offsets left as NaN mean the key was missing. Only styleSheetId is enforced, through `!!`.
     */
    override fun styleSheetId(): String = _styleSheetId!!

    init {
      endOffset = Double.NaN
      startOffset = Double.NaN
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "startOffset" -> startOffset = reader.nextDouble()
          "styleSheetId" -> _styleSheetId = reader.nextString()
          "used" -> used = reader.nextBoolean()
          "endOffset" -> endOffset = reader.nextDouble()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is RuleUsageValueImpl && endOffset == other.endOffset && startOffset == other.startOffset && used == other.used && _styleSheetId == other._styleSheetId
    }
  }

  private class SelectorListValueImpl(reader: JsonReaderEx, preReadName: String?) : SelectorListValue {
    private var _selectors: List<ValueValue>? = null
    private var _text: String? = null

    override fun selectors(): List<ValueValue> = _selectors!!
    override fun text(): String = _text!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "selectors" -> _selectors = JsonReaders.readObjectArray(reader, ValueValueFactory())
          "text" -> _text = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SelectorListValueImpl && _text == other._text && _selectors == other._selectors
    }
  }

  private class SetKeyframeKeyResultImpl(reader: JsonReaderEx, preReadName: String?) : SetKeyframeKeyResult {
    private var _keyText: ValueValue? = null

    override fun keyText(): ValueValue = _keyText!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "keyText" -> _keyText = ValueValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SetKeyframeKeyResultImpl && _keyText == other._keyText
    }
  }

  private class SetMediaTextResultImpl(reader: JsonReaderEx, preReadName: String?) : SetMediaTextResult {
    private var _media: CSSMediaValue? = null

    override fun media(): CSSMediaValue = _media!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "media" -> _media = CSSMediaValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SetMediaTextResultImpl && _media == other._media
    }
  }

  private class SetRuleSelectorResultImpl(reader: JsonReaderEx, preReadName: String?) : SetRuleSelectorResult {
    private var _selectorList: SelectorListValue? = null

    override fun selectorList(): SelectorListValue = _selectorList!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "selectorList" -> _selectorList = SelectorListValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SetRuleSelectorResultImpl && _selectorList == other._selectorList
    }
  }

  private class SetStyleSheetTextResultImpl(reader: JsonReaderEx, preReadName: String?) : SetStyleSheetTextResult {
    override var sourceMapURL: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SetStyleSheetTextResultImpl && sourceMapURL == other.sourceMapURL
    }
  }

  private class SetStyleTextsResultImpl(reader: JsonReaderEx, preReadName: String?) : SetStyleTextsResult {
    private var _styles: List<CSSStyleValue>? = null

    override fun styles(): List<CSSStyleValue> = _styles!!

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "styles" -> _styles = JsonReaders.readObjectArray(reader, CSSStyleValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is SetStyleTextsResultImpl && _styles == other._styles
    }
  }
}
