package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.console.MessageRepeatCountUpdatedEventData
import org.jetbrains.wip.protocol.console.MessagesClearedEventData
import org.jetbrains.wip.protocol.css.AddRuleResult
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
import org.jetbrains.wip.protocol.css.MediaQueryResultChangedEventData
import org.jetbrains.wip.protocol.css.SetKeyframeKeyResult
import org.jetbrains.wip.protocol.css.SetMediaTextResult
import org.jetbrains.wip.protocol.css.SetRuleSelectorResult
import org.jetbrains.wip.protocol.css.SetStyleSheetTextResult
import org.jetbrains.wip.protocol.css.SetStyleTextsResult
import org.jetbrains.wip.protocol.css.StopRuleUsageTrackingResult
import org.jetbrains.wip.protocol.css.StyleSheetAddedEventData
import org.jetbrains.wip.protocol.css.StyleSheetChangedEventData
import org.jetbrains.wip.protocol.css.StyleSheetRemovedEventData
import org.jetbrains.wip.protocol.css.TakeCoverageDeltaResult
import org.jetbrains.wip.protocol.dom.AttributeModifiedEventData
import org.jetbrains.wip.protocol.dom.AttributeRemovedEventData
import org.jetbrains.wip.protocol.dom.CharacterDataModifiedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeCountUpdatedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeInsertedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeRemovedEventData
import org.jetbrains.wip.protocol.dom.CollectClassNamesFromSubtreeResult
import org.jetbrains.wip.protocol.dom.CopyToResult
import org.jetbrains.wip.protocol.dom.DistributedNodesUpdatedEventData
import org.jetbrains.wip.protocol.dom.DocumentUpdatedEventData
import org.jetbrains.wip.protocol.dom.GetAttributesResult
import org.jetbrains.wip.protocol.dom.GetBoxModelResult
import org.jetbrains.wip.protocol.dom.GetDocumentResult
import org.jetbrains.wip.protocol.dom.GetFlattenedDocumentResult
import org.jetbrains.wip.protocol.dom.GetNodeForLocationResult
import org.jetbrains.wip.protocol.dom.GetOuterHTMLResult
import org.jetbrains.wip.protocol.dom.GetRelayoutBoundaryResult
import org.jetbrains.wip.protocol.dom.GetSearchResultsResult
import org.jetbrains.wip.protocol.dom.InlineStyleInvalidatedEventData
import org.jetbrains.wip.protocol.domdebugger.GetEventListenersResult
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * Every read method here passes a null preReadName, so each Impl starts before the value's opening
 * token. It must consume the whole value, leaving the reader just past it for the caller.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Only the arrival of this event carries meaning here; its payload is never read.
   */
  private class MessagesClearedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : MessagesClearedEventData {
    init {
      // The whole value is skipped rather than left in place, so the next read starts on the token
      // after this payload. preReadName is ignored, so this assumes the reader is still before the
      // value.
      reader.skipValue()
    }
  }

  private class FontsUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FontsUpdatedEventData {
    init {
      reader.skipValue()
    }
  }

  private class MediaQueryResultChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : MediaQueryResultChangedEventData {
    init {
      reader.skipValue()
    }
  }

  private class CopyToResultImpl(reader: JsonReaderEx, preReadName: String?) : CopyToResult {
      /**
       * nodeId() returns -1 when the response has no "nodeId" key, so callers cannot tell an
       * absent id from one sent as -1.
       */
      private var _nodeId: Int = -1

      override fun nodeId(): Int = _nodeId

      override fun equals(other: Any?): Boolean {
        // Equality looks only at the node id, so results parsed from different responses with the
        // same id compare equal.
        return other is CopyToResultImpl && _nodeId == other._nodeId
      }

      init {
        // A non-null preReadName means the object was already opened and its first key already
        // read. Parsing then resumes at that key's value instead of opening the object again.
        var _n = preReadName
        // For an empty object, hasNext() after beginObject() is false, so _n stays null, the loop
        // is skipped and nodeId stays -1.
        if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
        // Keys may arrive in any order; each pass consumes the value for _n and then reads the
        // next key.
        while (_n != null) {
          @Suppress("NON_EXHAUSTIVE_WHEN")
          when (_n) {
            "nodeId" -> {
              // If "nodeId" appears more than once, the last value wins.
              _nodeId = reader.nextInt()
            }
            else -> reader.skipValue()
          }
          // Null marks the end of the object's members and ends the loop.
          _n = reader.nextNameOrNull()
        }
        // Consumes the closing brace, so the reader is past this object when the constructor
        // returns.
        reader.endObject()
      }
    }

  /**
   * Like MessagesClearedEventDataImpl, the payload is skipped unread.
   */
  private class DocumentUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DocumentUpdatedEventData {
    init {
      reader.skipValue()
    }
  }

  /**
   * Parsed the same way as CopyToResultImpl: one optional "nodeId" defaulting to -1, other keys
   * skipped, and equality by node id only.
   */
  private class GetNodeForLocationResultImpl(reader: JsonReaderEx, preReadName: String?) : GetNodeForLocationResult {
      private var _nodeId: Int = -1

      override fun nodeId(): Int = _nodeId

      override fun equals(other: Any?): Boolean {
        return other is GetNodeForLocationResultImpl && _nodeId == other._nodeId
      }

      init {
        var _n = preReadName
        if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
        while (_n != null) {
          @Suppress("NON_EXHAUSTIVE_WHEN")
          when (_n) {
            "nodeId" -> {
              _nodeId = reader.nextInt()
            }
            else -> reader.skipValue()
          }
          _n = reader.nextNameOrNull()
        }
        reader.endObject()
      }
    }

  /**
   * Parsed the same way as CopyToResultImpl: one optional "nodeId" defaulting to -1, other keys
   * skipped, and equality by node id only.
   */
  private class GetRelayoutBoundaryResultImpl(reader: JsonReaderEx, preReadName: String?) : GetRelayoutBoundaryResult {
      private var _nodeId: Int = -1

      override fun nodeId(): Int = _nodeId

      override fun equals(other: Any?): Boolean {
        return other is GetRelayoutBoundaryResultImpl && _nodeId == other._nodeId
      }

      init {
        var _n = preReadName
        if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
        while (_n != null) {
          @Suppress("NON_EXHAUSTIVE_WHEN")
          when (_n) {
            "nodeId" -> {
              _nodeId = reader.nextInt()
            }
            else -> reader.skipValue()
          }
          _n = reader.nextNameOrNull()
        }
        reader.endObject()
      }
    }

  /**
   * Null means the reader sits before the object and the Impl opens it itself.
   */
  override fun parseRemoteObjectValue(reader: JsonReaderEx): RemoteObjectValue {
    return RemoteObjectValueImpl(reader, null)
  }

  override fun parseTabList(reader: JsonReaderEx): WipTabList {
    return WipTabListImpl(reader, null)
  }

  override fun readCSSAddRuleResult(reader: JsonReaderEx): AddRuleResult {
    return AddRuleResultImpl(reader, null)
  }

  override fun readCSSCollectClassNamesResult(reader: JsonReaderEx): CollectClassNamesResult {
    return CollectClassNamesResultImpl(reader, null)
  }

  override fun readCSSCreateStyleSheetResult(reader: JsonReaderEx): CreateStyleSheetResult {
    return CreateStyleSheetResultImpl(reader, null)
  }

  override fun readCSSFontsUpdatedEventData(reader: JsonReaderEx): FontsUpdatedEventData {
    return FontsUpdatedEventDataImpl(reader, null)
  }

  override fun readCSSGetBackgroundColorsResult(reader: JsonReaderEx): GetBackgroundColorsResult {
    return GetBackgroundColorsResultImpl(reader, null)
  }

  override fun readCSSGetComputedStyleForNodeResult(reader: JsonReaderEx): GetComputedStyleForNodeResult {
    return GetComputedStyleForNodeResultImpl(reader, null)
  }

  override fun readCSSGetInlineStylesForNodeResult(reader: JsonReaderEx): GetInlineStylesForNodeResult {
    return GetInlineStylesForNodeResultImpl(reader, null)
  }

  override fun readCSSGetMatchedStylesForNodeResult(reader: JsonReaderEx): GetMatchedStylesForNodeResult {
    return GetMatchedStylesForNodeResultImpl(reader, null)
  }

  override fun readCSSGetMediaQueriesResult(reader: JsonReaderEx): GetMediaQueriesResult {
    return GetMediaQueriesResultImpl(reader, null)
  }

  override fun readCSSGetPlatformFontsForNodeResult(reader: JsonReaderEx): GetPlatformFontsForNodeResult {
    return GetPlatformFontsForNodeResultImpl(reader, null)
  }

  override fun readCSSGetStyleSheetTextResult(reader: JsonReaderEx): GetStyleSheetTextResult {
    return GetStyleSheetTextResultImpl(reader, null)
  }

  override fun readCSSMediaQueryResultChangedEventData(reader: JsonReaderEx): MediaQueryResultChangedEventData {
    return MediaQueryResultChangedEventDataImpl(reader, null)
  }

  override fun readCSSSetKeyframeKeyResult(reader: JsonReaderEx): SetKeyframeKeyResult {
    return SetKeyframeKeyResultImpl(reader, null)
  }

  override fun readCSSSetMediaTextResult(reader: JsonReaderEx): SetMediaTextResult {
    return SetMediaTextResultImpl(reader, null)
  }

  override fun readCSSSetRuleSelectorResult(reader: JsonReaderEx): SetRuleSelectorResult {
    return SetRuleSelectorResultImpl(reader, null)
  }

  override fun readCSSSetStyleSheetTextResult(reader: JsonReaderEx): SetStyleSheetTextResult {
    return SetStyleSheetTextResultImpl(reader, null)
  }

  override fun readCSSSetStyleTextsResult(reader: JsonReaderEx): SetStyleTextsResult {
    return SetStyleTextsResultImpl(reader, null)
  }

  override fun readCSSStopRuleUsageTrackingResult(reader: JsonReaderEx): StopRuleUsageTrackingResult {
    return StopRuleUsageTrackingResultImpl(reader, null)
  }

  override fun readCSSStyleSheetAddedEventData(reader: JsonReaderEx): StyleSheetAddedEventData {
    return StyleSheetAddedEventDataImpl(reader, null)
  }

  override fun readCSSStyleSheetChangedEventData(reader: JsonReaderEx): StyleSheetChangedEventData {
    return StyleSheetChangedEventDataImpl(reader, null)
  }

  override fun readCSSStyleSheetRemovedEventData(reader: JsonReaderEx): StyleSheetRemovedEventData {
    return StyleSheetRemovedEventDataImpl(reader, null)
  }

  override fun readCSSTakeCoverageDeltaResult(reader: JsonReaderEx): TakeCoverageDeltaResult {
    return TakeCoverageDeltaResultImpl(reader, null)
  }

  override fun readCommandResult(reader: JsonReaderEx): CommandResponse {
    return CommandResponseImpl(reader, null)
  }

  override fun readConsoleMessageAddedEventData(reader: JsonReaderEx): MessageAddedEventData {
    return MessageAddedEventDataImpl(reader, null)
  }

  override fun readConsoleMessageRepeatCountUpdatedEventData(reader: JsonReaderEx): MessageRepeatCountUpdatedEventData {
    return MessageRepeatCountUpdatedEventDataImpl(reader, null)
  }

  override fun readConsoleMessagesClearedEventData(reader: JsonReaderEx): MessagesClearedEventData {
    return MessagesClearedEventDataImpl(reader, null)
  }

  override fun readDOMAttributeModifiedEventData(reader: JsonReaderEx): AttributeModifiedEventData {
    return AttributeModifiedEventDataImpl(reader, null)
  }

  override fun readDOMAttributeRemovedEventData(reader: JsonReaderEx): AttributeRemovedEventData {
    return AttributeRemovedEventDataImpl(reader, null)
  }

  override fun readDOMCharacterDataModifiedEventData(reader: JsonReaderEx): CharacterDataModifiedEventData {
    return CharacterDataModifiedEventDataImpl(reader, null)
  }

  override fun readDOMChildNodeCountUpdatedEventData(reader: JsonReaderEx): ChildNodeCountUpdatedEventData {
    return ChildNodeCountUpdatedEventDataImpl(reader, null)
  }

  override fun readDOMChildNodeInsertedEventData(reader: JsonReaderEx): ChildNodeInsertedEventData {
    return ChildNodeInsertedEventDataImpl(reader, null)
  }

  override fun readDOMChildNodeRemovedEventData(reader: JsonReaderEx): ChildNodeRemovedEventData {
    return ChildNodeRemovedEventDataImpl(reader, null)
  }

  override fun readDOMCollectClassNamesFromSubtreeResult(reader: JsonReaderEx): CollectClassNamesFromSubtreeResult {
    return CollectClassNamesFromSubtreeResultImpl(reader, null)
  }

  override fun readDOMCopyToResult(reader: JsonReaderEx): CopyToResult {
    return CopyToResultImpl(reader, null)
  }

  override fun readDOMDebuggerGetEventListenersResult(reader: JsonReaderEx): GetEventListenersResult {
    return GetEventListenersResultImpl(reader, null)
  }

  override fun readDOMDistributedNodesUpdatedEventData(reader: JsonReaderEx): DistributedNodesUpdatedEventData {
    return DistributedNodesUpdatedEventDataImpl(reader, null)
  }

  override fun readDOMDocumentUpdatedEventData(reader: JsonReaderEx): DocumentUpdatedEventData {
    return DocumentUpdatedEventDataImpl(reader, null)
  }

  override fun readDOMGetAttributesResult(reader: JsonReaderEx): GetAttributesResult {
    return GetAttributesResultImpl(reader, null)
  }

  override fun readDOMGetBoxModelResult(reader: JsonReaderEx): GetBoxModelResult {
    return GetBoxModelResultImpl(reader, null)
  }

  override fun readDOMGetDocumentResult(reader: JsonReaderEx): GetDocumentResult {
    return GetDocumentResultImpl(reader, null)
  }

  override fun readDOMGetFlattenedDocumentResult(reader: JsonReaderEx): GetFlattenedDocumentResult {
    return GetFlattenedDocumentResultImpl(reader, null)
  }

  override fun readDOMGetNodeForLocationResult(reader: JsonReaderEx): GetNodeForLocationResult {
    return GetNodeForLocationResultImpl(reader, null)
  }

  override fun readDOMGetOuterHTMLResult(reader: JsonReaderEx): GetOuterHTMLResult {
    return GetOuterHTMLResultImpl(reader, null)
  }

  override fun readDOMGetRelayoutBoundaryResult(reader: JsonReaderEx): GetRelayoutBoundaryResult {
    return GetRelayoutBoundaryResultImpl(reader, null)
  }

  override fun readDOMGetSearchResultsResult(reader: JsonReaderEx): GetSearchResultsResult {
    return GetSearchResultsResultImpl(reader, null)
  }

  override fun readDOMInlineStyleInvalidatedEventData(reader: JsonReaderEx): InlineStyleInvalidatedEventData {
    return InlineStyleInvalidatedEventDataImpl(reader, null)
  }
}
