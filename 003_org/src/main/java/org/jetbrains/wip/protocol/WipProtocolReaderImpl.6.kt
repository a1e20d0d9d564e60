package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.css.CSSComputedStylePropertyValue
import org.jetbrains.wip.protocol.css.CSSKeyframesRuleValue
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.CollectClassNamesResult
import org.jetbrains.wip.protocol.css.CreateStyleSheetResult
import org.jetbrains.wip.protocol.css.FontsUpdatedEventData
import org.jetbrains.wip.protocol.css.GetBackgroundColorsResult
import org.jetbrains.wip.protocol.css.GetComputedStyleForNodeResult
import org.jetbrains.wip.protocol.css.GetInlineStylesForNodeResult
import org.jetbrains.wip.protocol.css.GetMatchedStylesForNodeResult
import org.jetbrains.wip.protocol.css.GetMediaQueriesResult
import org.jetbrains.wip.protocol.css.GetPlatformFontsForNodeResult
import org.jetbrains.wip.protocol.css.GetStyleSheetTextResult
import org.jetbrains.wip.protocol.css.InheritedStyleEntryValue
import org.jetbrains.wip.protocol.css.PlatformFontUsageValue
import org.jetbrains.wip.protocol.css.PseudoElementMatchesValue
import org.jetbrains.wip.protocol.css.RuleMatchValue

/**
 * Each reader below consumes exactly one JSON object from the stream. Any key not named in its
 * when-branches is skipped, so extra fields in a message do not fail the read.
 */
public class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Passes null so that each array element is opened and closed as its own object. No element
   * resumes a name read by this factory.
   */
  private class FM5 : ObjectFactory<CSSComputedStylePropertyValue>() {
    override fun read(reader: JsonReaderEx): CSSComputedStylePropertyValue {
      return M5(reader, null)
    }
  }
  private class FM7 : ObjectFactory<CSSKeyframesRuleValue>() {
    override fun read(reader: JsonReaderEx): CSSKeyframesRuleValue {
      return M7(reader, null)
    }
  }
  private class FM8 : ObjectFactory<CSSMediaValue>() {
    override fun read(reader: JsonReaderEx): CSSMediaValue {
      return M8(reader, null)
    }
  }
  private class FMn : ObjectFactory<InheritedStyleEntryValue>() {
    override fun read(reader: JsonReaderEx): InheritedStyleEntryValue {
      return Mn(reader, null)
    }
  }
  private class FMr : ObjectFactory<PlatformFontUsageValue>() {
    override fun read(reader: JsonReaderEx): PlatformFontUsageValue {
      return Mr(reader, null)
    }
  }
  private class FMs : ObjectFactory<PseudoElementMatchesValue>() {
    override fun read(reader: JsonReaderEx): PseudoElementMatchesValue {
      return Ms(reader, null)
    }
  }
  private class FMt : ObjectFactory<RuleMatchValue>() {
    override fun read(reader: JsonReaderEx): RuleMatchValue {
      return Mt(reader, null)
    }
  }
  private class Md : CollectClassNamesResult {
    private var _classNames: List<String>? = null
    /**
     * Throws NullPointerException when the message had no classNames key, because the field is
     * never defaulted to an empty list.
     */
    override fun classNames(): List<String> = _classNames!!
    override fun equals(other: Any?): Boolean {
      return other is Md && _classNames == other._classNames
    }

    /**
     * A null preReadName means this constructor opens the object and reads its first key itself. A
     * non-null value means the caller has already opened the object and consumed that key, so the
     * loop starts on that key's value.
     */
    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        // An empty object leaves name null. The loop is then skipped and endObject closes the
        // object that was just opened.
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      // Keys may arrive in any order. If a key repeats, each read overwrites the field, so the
      // last occurrence wins.
      while (name != null) {
        when (name) {
          "classNames" -> _classNames = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null once the object has no more keys, which ends the loop just
        // before endObject.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Me : CreateStyleSheetResult {
    private var _styleSheetId: String? = null
    override fun styleSheetId(): String = _styleSheetId!!
    override fun equals(other: Any?): Boolean {
      return other is Me && _styleSheetId == other._styleSheetId
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "styleSheetId" -> _styleSheetId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mf : FontsUpdatedEventData {
    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      // Consumes the whole value without reading any field. This leaves the stream positioned
      // after it, and the instance holds no data.
      reader.skipValue()
    }
  }
  private class Mg : GetBackgroundColorsResult {
    /**
     * Stays null when the key is absent, so callers must check it rather than rely on a throwing
     * getter.
     */
    override var backgroundColors: List<String>? = null
    override fun equals(other: Any?): Boolean {
      return other is Mg && backgroundColors == other.backgroundColors
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "backgroundColors" -> backgroundColors = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mh : GetComputedStyleForNodeResult {
    private var _computedStyle: List<CSSComputedStylePropertyValue>? = null
    /**
     * An absent computedStyle key makes this getter throw. An empty array is read as an empty list
     * instead.
     */
    override fun computedStyle(): List<CSSComputedStylePropertyValue> = _computedStyle!!
    override fun equals(other: Any?): Boolean {
      return other is Mh && _computedStyle == other._computedStyle
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "computedStyle" -> _computedStyle = JsonReaders.readObjectArray(reader, FM5())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mi : GetInlineStylesForNodeResult {
    override var attributesStyle: CSSStyleValue? = null
    override var inlineStyle: CSSStyleValue? = null
    override fun equals(other: Any?): Boolean {
      return other is Mi && attributesStyle == other.attributesStyle && inlineStyle == other.inlineStyle
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "inlineStyle" -> inlineStyle = Mc(reader, null)
          "attributesStyle" -> attributesStyle = Mc(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mj : GetMatchedStylesForNodeResult {
    override var attributesStyle: CSSStyleValue? = null
    override var cssKeyframesRules: List<CSSKeyframesRuleValue>? = null
    override var inherited: List<InheritedStyleEntryValue>? = null
    override var inlineStyle: CSSStyleValue? = null
    override var matchedCSSRules: List<RuleMatchValue>? = null
    override var pseudoElements: List<PseudoElementMatchesValue>? = null
    override fun equals(other: Any?): Boolean {
      // All six properties are compared, and list properties compare element by element through
      // each element's own equals. Two results match only if every nested value matches.
      return other is Mj && attributesStyle == other.attributesStyle && cssKeyframesRules == other.cssKeyframesRules && inherited == other.inherited && inlineStyle == other.inlineStyle && matchedCSSRules == other.matchedCSSRules && pseudoElements == other.pseudoElements
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "matchedCSSRules" -> matchedCSSRules = JsonReaders.readObjectArray(reader, FMt())
          "inlineStyle" -> inlineStyle = Mc(reader, null)
          "inherited" -> inherited = JsonReaders.readObjectArray(reader, FMn())
          "pseudoElements" -> pseudoElements = JsonReaders.readObjectArray(reader, FMs())
          "attributesStyle" -> attributesStyle = Mc(reader, null)
          "cssKeyframesRules" -> cssKeyframesRules = JsonReaders.readObjectArray(reader, FM7())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mk : GetMediaQueriesResult {
    private var _medias: List<CSSMediaValue>? = null
    override fun medias(): List<CSSMediaValue> = _medias!!
    override fun equals(other: Any?): Boolean {
      return other is Mk && _medias == other._medias
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "medias" -> _medias = JsonReaders.readObjectArray(reader, FM8())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Ml : GetPlatformFontsForNodeResult {
    private var _fonts: List<PlatformFontUsageValue>? = null
    override fun fonts(): List<PlatformFontUsageValue> = _fonts!!
    override fun equals(other: Any?): Boolean {
      return other is Ml && _fonts == other._fonts
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "fonts" -> _fonts = JsonReaders.readObjectArray(reader, FMr())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mm : GetStyleSheetTextResult {
    private var _text: String? = null
    override fun text(): String = _text!!
    override fun equals(other: Any?): Boolean {
      return other is Mm && _text == other._text
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "text" -> _text = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class Mn : InheritedStyleEntryValue {
    override var inlineStyle: CSSStyleValue? = null
    /**
     * Unlike inlineStyle, this field is read through a !! getter, so an entry without
     * matchedCSSRules throws on access rather than returning null.
     */
    private var _matchedCSSRules: List<RuleMatchValue>? = null

    override fun matchedCSSRules(): List<RuleMatchValue> = _matchedCSSRules!!
    override fun equals(other: Any?): Boolean {
      return other is Mn && inlineStyle == other.inlineStyle && _matchedCSSRules == other._matchedCSSRules
    }

    internal constructor(reader: JsonReaderEx, preReadName: String?) {
      var name = preReadName
      if (name == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          name = reader.nextName()
        }
      }
      while (name != null) {
        when (name) {
          "matchedCSSRules" -> _matchedCSSRules = JsonReaders.readObjectArray(reader, FMt())
          "inlineStyle" -> inlineStyle = Mc(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
