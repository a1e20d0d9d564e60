package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.jsonProtocol.STRING_OBJECT_FACTORY
import org.jetbrains.jsonProtocol.mapFactory
import org.jetbrains.jsonProtocol.nextList
import org.jetbrains.jsonProtocol.readEnum
import org.jetbrains.jsonProtocol.readIntArray
import org.jetbrains.jsonProtocol.readObjectArray
import org.jetbrains.wip.protocol.console.ConsoleMessageValue
import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.console.MessageRepeatCountUpdatedEventData
import org.jetbrains.wip.protocol.console.MessagesClearedEventData
import org.jetbrains.wip.protocol.css.AddRuleResult
import org.jetbrains.wip.protocol.css.CSSComputedStylePropertyValue
import org.jetbrains.wip.protocol.css.CSSKeyframeRuleValue
import org.jetbrains.wip.protocol.css.CSSKeyframesRuleValue
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSMediaValue.Source
import org.jetbrains.wip.protocol.css.CSSPropertyValue
import org.jetbrains.wip.protocol.css.CSSRuleValue
import org.jetbrains.wip.protocol.css.CSSStyleSheetHeaderValue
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
import org.jetbrains.wip.protocol.css.ShorthandEntryValue
import org.jetbrains.wip.protocol.css.SourceRangeValue
import org.jetbrains.wip.protocol.css.StopRuleUsageTrackingResult
import org.jetbrains.wip.protocol.css.StyleSheetAddedEventData
import org.jetbrains.wip.protocol.css.StyleSheetChangedEventData
import org.jetbrains.wip.protocol.css.StyleSheetOrigin
import org.jetbrains.wip.protocol.css.StyleSheetRemovedEventData
import org.jetbrains.wip.protocol.css.TakeCoverageDeltaResult
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.debugger.BreakLocationValue
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrameResult
import org.jetbrains.wip.protocol.debugger.GetPossibleBreakpointsResult
import org.jetbrains.wip.protocol.debugger.GetScriptSourceResult
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.RestartFrameResult
import org.jetbrains.wip.protocol.debugger.ResumedEventData
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.debugger.ScriptFailedToParseEventData
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.debugger.SearchInContentResult
import org.jetbrains.wip.protocol.debugger.SearchMatchValue
import org.jetbrains.wip.protocol.debugger.SetBreakpointByUrlResult
import org.jetbrains.wip.protocol.debugger.SetBreakpointResult
import org.jetbrains.wip.protocol.debugger.SetScriptSourceResult
import org.jetbrains.wip.protocol.dom.AttributeModifiedEventData
import org.jetbrains.wip.protocol.dom.AttributeRemovedEventData
import org.jetbrains.wip.protocol.dom.BackendNodeValue
import org.jetbrains.wip.protocol.dom.BoxModelValue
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
import org.jetbrains.wip.protocol.dom.MoveToResult
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.dom.PerformSearchResult
import org.jetbrains.wip.protocol.dom.PseudoElementAddedEventData
import org.jetbrains.wip.protocol.dom.PseudoElementRemovedEventData
import org.jetbrains.wip.protocol.dom.PseudoType
import org.jetbrains.wip.protocol.dom.PushNodeByPathToFrontendResult
import org.jetbrains.wip.protocol.dom.PushNodesByBackendIdsToFrontendResult
import org.jetbrains.wip.protocol.dom.QuerySelectorAllResult
import org.jetbrains.wip.protocol.dom.QuerySelectorResult
import org.jetbrains.wip.protocol.dom.RectValue
import org.jetbrains.wip.protocol.dom.RequestNodeResult
import org.jetbrains.wip.protocol.dom.ResolveNodeResult
import org.jetbrains.wip.protocol.dom.SetChildNodesEventData
import org.jetbrains.wip.protocol.dom.SetNodeNameResult
import org.jetbrains.wip.protocol.dom.ShadowRootPoppedEventData
import org.jetbrains.wip.protocol.dom.ShadowRootPushedEventData
import org.jetbrains.wip.protocol.dom.ShadowRootType
import org.jetbrains.wip.protocol.dom.ShapeOutsideInfoValue
import org.jetbrains.wip.protocol.domdebugger.EventListenerValue
import org.jetbrains.wip.protocol.domdebugger.GetEventListenersResult
import org.jetbrains.wip.protocol.inspector.DetachedEventData
import org.jetbrains.wip.protocol.inspector.TargetCrashedEventData
import org.jetbrains.wip.protocol.log.EntryAddedEventData
import org.jetbrains.wip.protocol.log.LogEntryValue
import org.jetbrains.wip.protocol.network.AuthChallengeValue
import org.jetbrains.wip.protocol.network.BlockedReason
import org.jetbrains.wip.protocol.network.CanClearBrowserCacheResult
import org.jetbrains.wip.protocol.network.CanClearBrowserCookiesResult
import org.jetbrains.wip.protocol.network.CanEmulateNetworkConditionsResult
import org.jetbrains.wip.protocol.network.CookieSameSite
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.DataReceivedEventData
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
import org.jetbrains.wip.protocol.network.RequestWillBeSentEventData
import org.jetbrains.wip.protocol.network.ResourceChangedPriorityEventData
import org.jetbrains.wip.protocol.network.ResourcePriority
import org.jetbrains.wip.protocol.network.ResourceTimingValue
import org.jetbrains.wip.protocol.network.ResponseReceivedEventData
import org.jetbrains.wip.protocol.network.ResponseValue
import org.jetbrains.wip.protocol.network.SecurityDetailsValue
import org.jetbrains.wip.protocol.network.SetCookieResult
import org.jetbrains.wip.protocol.network.SignedCertificateTimestampValue
import org.jetbrains.wip.protocol.network.WebSocketClosedEventData
import org.jetbrains.wip.protocol.network.WebSocketCreatedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameErrorEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameSentEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameValue
import org.jetbrains.wip.protocol.network.WebSocketHandshakeResponseReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketRequestValue
import org.jetbrains.wip.protocol.network.WebSocketResponseValue
import org.jetbrains.wip.protocol.network.WebSocketWillSendHandshakeRequestEventData
import org.jetbrains.wip.protocol.overlay.GetHighlightObjectForTestResult
import org.jetbrains.wip.protocol.overlay.InspectNodeRequestedEventData
import org.jetbrains.wip.protocol.overlay.NodeHighlightRequestedEventData
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnLoadResult
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnNewDocumentResult
import org.jetbrains.wip.protocol.page.AppManifestErrorValue
import org.jetbrains.wip.protocol.page.CaptureScreenshotResult
import org.jetbrains.wip.protocol.page.CreateIsolatedWorldResult
import org.jetbrains.wip.protocol.page.DialogType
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
import org.jetbrains.wip.protocol.page.NavigateResult
import org.jetbrains.wip.protocol.page.NavigationEntryValue
import org.jetbrains.wip.protocol.page.NavigationRequestedEventData
import org.jetbrains.wip.protocol.page.PrintToPDFResult
import org.jetbrains.wip.protocol.page.ResourceType
import org.jetbrains.wip.protocol.page.ScreencastFrameEventData
import org.jetbrains.wip.protocol.page.ScreencastFrameMetadataValue
import org.jetbrains.wip.protocol.page.ScreencastVisibilityChangedEventData
import org.jetbrains.wip.protocol.page.SearchInResourceResult
import org.jetbrains.wip.protocol.page.TransitionType
import org.jetbrains.wip.protocol.page.VisualViewportValue
import org.jetbrains.wip.protocol.runtime.AwaitPromiseResult
import org.jetbrains.wip.protocol.runtime.CallFunctionOnResult
import org.jetbrains.wip.protocol.runtime.CompileScriptResult
import org.jetbrains.wip.protocol.runtime.ConsoleAPICalledEventData
import org.jetbrains.wip.protocol.runtime.CustomPreviewValue
import org.jetbrains.wip.protocol.runtime.EntryPreviewValue
import org.jetbrains.wip.protocol.runtime.EvaluateResult
import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.ExceptionRevokedEventData
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextCreatedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextDescriptionValue
import org.jetbrains.wip.protocol.runtime.ExecutionContextDestroyedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextsClearedEventData
import org.jetbrains.wip.protocol.runtime.GetPropertiesResult
import org.jetbrains.wip.protocol.runtime.InspectRequestedEventData
import org.jetbrains.wip.protocol.runtime.InternalPropertyDescriptor
import org.jetbrains.wip.protocol.runtime.ObjectPreviewValue
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyPreviewValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.RunScriptResult
import org.jetbrains.wip.protocol.runtime.StackTraceValue
import org.jetbrains.wip.protocol.runtime.UnserializableValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerErrorMessageValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerRegistrationValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionRunningStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionValue
import org.jetbrains.wip.protocol.serviceworker.WorkerErrorReportedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerRegistrationUpdatedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerVersionUpdatedEventData
import org.jetbrains.wip.protocol.target.AttachToTargetResult
import org.jetbrains.wip.protocol.target.AttachedToTargetEventData
import org.jetbrains.wip.protocol.target.CloseTargetResult
import org.jetbrains.wip.protocol.target.CreateBrowserContextResult
import org.jetbrains.wip.protocol.target.CreateTargetResult
import org.jetbrains.wip.protocol.target.DetachedFromTargetEventData
import org.jetbrains.wip.protocol.target.DisposeBrowserContextResult
import org.jetbrains.wip.protocol.target.GetTargetInfoResult
import org.jetbrains.wip.protocol.target.GetTargetsResult
import org.jetbrains.wip.protocol.target.ReceivedMessageFromTargetEventData
import org.jetbrains.wip.protocol.target.TargetCreatedEventData
import org.jetbrains.wip.protocol.target.TargetDestroyedEventData
import org.jetbrains.wip.protocol.target.TargetInfoChangedEventData
import org.jetbrains.wip.protocol.target.TargetInfoValue
import org.jetbrains.wip.protocol.tracing.BufferUsageEventData
import org.jetbrains.wip.protocol.tracing.DataCollectedEventData
import org.jetbrains.wip.protocol.tracing.GetCategoriesResult
import org.jetbrains.wip.protocol.tracing.RequestMemoryDumpResult
import org.jetbrains.wip.protocol.tracing.TracingCompleteEventData

/**
 * Every read method here passes a null preReadName, so each Impl starts before the value's opening
 * token. It must consume the whole value, leaving the reader just past it for the caller.
 */
@Suppress("UNCHECKED_CAST", "PointlessBooleanExpression", "SENSELESS_COMPARISON", "unused", "DuplicatedCode")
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
    return TabListImpl(reader, null)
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
  /**
   * The Debugger read methods from here down follow the same pattern. Each builds its Impl class,
   * which consumes the whole object during construction.
   */
  override fun readDebuggerBreakpointResolvedEventData(reader: JsonReaderEx): BreakpointResolvedEventData = BreakpointResolvedEventDataImpl(reader, null)
  override fun readDebuggerEvaluateOnCallFrameResult(reader: JsonReaderEx): EvaluateOnCallFrameResult = EvaluateOnCallFrameResultImpl(reader, null)
  override fun readDebuggerGetPossibleBreakpointsResult(reader: JsonReaderEx): GetPossibleBreakpointsResult = GetPossibleBreakpointsResultImpl(reader, null)
  override fun readDebuggerGetScriptSourceResult(reader: JsonReaderEx): GetScriptSourceResult = GetScriptSourceResultImpl(reader, null)
  override fun readDebuggerPausedEventData(reader: JsonReaderEx): PausedEventData = PausedEventDataImpl(reader, null)
  override fun readDebuggerRestartFrameResult(reader: JsonReaderEx): RestartFrameResult = RestartFrameResultImpl(reader, null)
  override fun readDebuggerResumedEventData(reader: JsonReaderEx): ResumedEventData = ResumedEventDataImpl(reader, null)
  override fun readDebuggerScriptFailedToParseEventData(reader: JsonReaderEx): ScriptFailedToParseEventData = ScriptFailedToParseEventDataImpl(reader, null)
  override fun readDebuggerScriptParsedEventData(reader: JsonReaderEx): ScriptParsedEventData = ScriptParsedEventDataImpl(reader, null)
  override fun readDebuggerSearchInContentResult(reader: JsonReaderEx): SearchInContentResult = SearchInContentResultImpl(reader, null)
  override fun readDebuggerSetBreakpointByUrlResult(reader: JsonReaderEx): SetBreakpointByUrlResult = SetBreakpointByUrlResultImpl(reader, null)
  override fun readDebuggerSetBreakpointResult(reader: JsonReaderEx): SetBreakpointResult = SetBreakpointResultImpl(reader, null)
  override fun readDebuggerSetScriptSourceResult(reader: JsonReaderEx): SetScriptSourceResult = SetScriptSourceResultImpl(reader, null)
  /**
   * The top-level incoming message is read the same way as the individual results. It starts
   * before its opening brace with no name pre-read.
   */
  override fun readIncomingMessage(reader: JsonReaderEx): IncomingMessage = IncomingMessageImpl(reader, null)

  /**
   * The DOM, Inspector, Log and Network read methods below follow the same rule. The reader must
   * be positioned before the object, and the object is consumed in full before the result is
   * returned.
   */
  override fun readDOMMoveToResult(reader: JsonReaderEx): MoveToResult = MoveToResultImpl(reader, null)
  override fun readDOMPerformSearchResult(reader: JsonReaderEx): PerformSearchResult = PerformSearchResultImpl(reader, null)
  override fun readDOMPseudoElementAddedEventData(reader: JsonReaderEx): PseudoElementAddedEventData = PseudoElementAddedEventDataImpl(reader, null)
  override fun readDOMPseudoElementRemovedEventData(reader: JsonReaderEx): PseudoElementRemovedEventData = PseudoElementRemovedEventDataImpl(reader, null)
  override fun readDOMPushNodeByPathToFrontendResult(reader: JsonReaderEx): PushNodeByPathToFrontendResult = PushNodeByPathToFrontendResultImpl(reader, null)
  override fun readDOMPushNodesByBackendIdsToFrontendResult(reader: JsonReaderEx): PushNodesByBackendIdsToFrontendResult = PushNodesByBackendIdsToFrontendResultImpl(reader, null)
  override fun readDOMQuerySelectorAllResult(reader: JsonReaderEx): QuerySelectorAllResult = QuerySelectorAllResultImpl(reader, null)
  override fun readDOMQuerySelectorResult(reader: JsonReaderEx): QuerySelectorResult = QuerySelectorResultImpl(reader, null)
  override fun readDOMRequestNodeResult(reader: JsonReaderEx): RequestNodeResult = RequestNodeResultImpl(reader, null)
  override fun readDOMResolveNodeResult(reader: JsonReaderEx): ResolveNodeResult = ResolveNodeResultImpl(reader, null)
  override fun readDOMSetChildNodesEventData(reader: JsonReaderEx): SetChildNodesEventData = SetChildNodesEventDataImpl(reader, null)
  override fun readDOMSetNodeNameResult(reader: JsonReaderEx): SetNodeNameResult = SetNodeNameResultImpl(reader, null)
  override fun readDOMShadowRootPoppedEventData(reader: JsonReaderEx): ShadowRootPoppedEventData = ShadowRootPoppedEventDataImpl(reader, null)
  override fun readDOMShadowRootPushedEventData(reader: JsonReaderEx): ShadowRootPushedEventData = ShadowRootPushedEventDataImpl(reader, null)
  override fun readInspectorDetachedEventData(reader: JsonReaderEx): DetachedEventData = DetachedEventDataImpl(reader, null)
  override fun readInspectorTargetCrashedEventData(reader: JsonReaderEx): TargetCrashedEventData = TargetCrashedEventDataImpl(reader, null)
  override fun readLogEntryAddedEventData(reader: JsonReaderEx): EntryAddedEventData = EntryAddedEventDataImpl(reader, null)
  override fun readNetworkCanClearBrowserCacheResult(reader: JsonReaderEx): CanClearBrowserCacheResult = CanClearBrowserCacheResultImpl(reader, null)
  override fun readNetworkCanClearBrowserCookiesResult(reader: JsonReaderEx): CanClearBrowserCookiesResult = CanClearBrowserCookiesResultImpl(reader, null)
  override fun readNetworkCanEmulateNetworkConditionsResult(reader: JsonReaderEx): CanEmulateNetworkConditionsResult = CanEmulateNetworkConditionsResultImpl(reader, null)
  override fun readNetworkDataReceivedEventData(reader: JsonReaderEx): DataReceivedEventData = DataReceivedEventDataImpl(reader, null)
  override fun readNetworkEventSourceMessageReceivedEventData(reader: JsonReaderEx): EventSourceMessageReceivedEventData = EventSourceMessageReceivedEventDataImpl(reader, null)
  override fun readNetworkGetAllCookiesResult(reader: JsonReaderEx): GetAllCookiesResult = GetAllCookiesResultImpl(reader, null)
  override fun readNetworkGetCertificateResult(reader: JsonReaderEx): GetCertificateResult = GetCertificateResultImpl(reader, null)
  override fun readNetworkGetCookiesResult(reader: JsonReaderEx): GetCookiesResult = GetCookiesResultImpl(reader, null)
  override fun readNetworkGetResponseBodyResult(reader: JsonReaderEx): GetResponseBodyResult = GetResponseBodyResultImpl(reader, null)
  override fun readNetworkLoadingFailedEventData(reader: JsonReaderEx): LoadingFailedEventData = LoadingFailedEventDataImpl(reader, null)
  override fun readNetworkLoadingFinishedEventData(reader: JsonReaderEx): LoadingFinishedEventData = LoadingFinishedEventDataImpl(reader, null)
  override fun readNetworkRequestInterceptedEventData(reader: JsonReaderEx): RequestInterceptedEventData = RequestInterceptedEventDataImpl(reader, null)
  override fun readNetworkRequestServedFromCacheEventData(reader: JsonReaderEx): RequestServedFromCacheEventData = RequestServedFromCacheEventDataImpl(reader, null)
  override fun readNetworkRequestWillBeSentEventData(reader: JsonReaderEx): RequestWillBeSentEventData = RequestWillBeSentEventDataImpl(reader, null)
  override fun readNetworkResourceChangedPriorityEventData(reader: JsonReaderEx): ResourceChangedPriorityEventData = ResourceChangedPriorityEventDataImpl(reader, null)
  override fun readNetworkResponseReceivedEventData(reader: JsonReaderEx): ResponseReceivedEventData = ResponseReceivedEventDataImpl(reader, null)
  override fun readNetworkSetCookieResult(reader: JsonReaderEx): SetCookieResult = SetCookieResultImpl(reader, null)
  /**
   * Every reader passes null as the pre-read name. The reader must sit at the start of the value
   * itself, with no field name of it already consumed by the caller. The object is built straight
   * from the shared reader, so the reader's position moves during the call.
   */
  override fun readNetworkWebSocketClosedEventData(reader: JsonReaderEx): WebSocketClosedEventData = WebSocketClosedEventDataImpl(reader, null)

  override fun readNetworkWebSocketCreatedEventData(reader: JsonReaderEx): WebSocketCreatedEventData = WebSocketCreatedEventDataImpl(reader, null)

  override fun readNetworkWebSocketFrameErrorEventData(reader: JsonReaderEx): WebSocketFrameErrorEventData = WebSocketFrameErrorEventDataImpl(reader, null)

  override fun readNetworkWebSocketFrameReceivedEventData(reader: JsonReaderEx): WebSocketFrameReceivedEventData = WebSocketFrameReceivedEventDataImpl(reader, null)

  override fun readNetworkWebSocketFrameSentEventData(reader: JsonReaderEx): WebSocketFrameSentEventData = WebSocketFrameSentEventDataImpl(reader, null)

  override fun readNetworkWebSocketHandshakeResponseReceivedEventData(reader: JsonReaderEx): WebSocketHandshakeResponseReceivedEventData = WebSocketHandshakeResponseReceivedEventDataImpl(reader, null)

  override fun readNetworkWebSocketWillSendHandshakeRequestEventData(reader: JsonReaderEx): WebSocketWillSendHandshakeRequestEventData = WebSocketWillSendHandshakeRequestEventDataImpl(reader, null)

  override fun readOverlayGetHighlightObjectForTestResult(reader: JsonReaderEx): GetHighlightObjectForTestResult = GetHighlightObjectForTestResultImpl(reader, null)

  override fun readOverlayInspectNodeRequestedEventData(reader: JsonReaderEx): InspectNodeRequestedEventData = InspectNodeRequestedEventDataImpl(reader, null)

  override fun readOverlayNodeHighlightRequestedEventData(reader: JsonReaderEx): NodeHighlightRequestedEventData = NodeHighlightRequestedEventDataImpl(reader, null)

  override fun readPageAddScriptToEvaluateOnLoadResult(reader: JsonReaderEx): AddScriptToEvaluateOnLoadResult = AddScriptToEvaluateOnLoadResultImpl(reader, null)

  override fun readPageAddScriptToEvaluateOnNewDocumentResult(reader: JsonReaderEx): AddScriptToEvaluateOnNewDocumentResult = AddScriptToEvaluateOnNewDocumentResultImpl(reader, null)

  override fun readPageCaptureScreenshotResult(reader: JsonReaderEx): CaptureScreenshotResult = CaptureScreenshotResultImpl(reader, null)

  override fun readPageCreateIsolatedWorldResult(reader: JsonReaderEx): CreateIsolatedWorldResult = CreateIsolatedWorldResultImpl(reader, null)

  override fun readPageDomContentEventFiredEventData(reader: JsonReaderEx): DomContentEventFiredEventData = DomContentEventFiredEventDataImpl(reader, null)

  override fun readPageFrameAttachedEventData(reader: JsonReaderEx): FrameAttachedEventData = FrameAttachedEventDataImpl(reader, null)

  override fun readPageFrameClearedScheduledNavigationEventData(reader: JsonReaderEx): FrameClearedScheduledNavigationEventData = FrameClearedScheduledNavigationEventDataImpl(reader, null)

  override fun readPageFrameDetachedEventData(reader: JsonReaderEx): FrameDetachedEventData = FrameDetachedEventDataImpl(reader, null)

  override fun readPageFrameNavigatedEventData(reader: JsonReaderEx): FrameNavigatedEventData = FrameNavigatedEventDataImpl(reader, null)

  override fun readPageFrameResizedEventData(reader: JsonReaderEx): FrameResizedEventData = FrameResizedEventDataImpl(reader, null)

  override fun readPageFrameScheduledNavigationEventData(reader: JsonReaderEx): FrameScheduledNavigationEventData = FrameScheduledNavigationEventDataImpl(reader, null)

  override fun readPageFrameStartedLoadingEventData(reader: JsonReaderEx): FrameStartedLoadingEventData = FrameStartedLoadingEventDataImpl(reader, null)

  override fun readPageFrameStoppedLoadingEventData(reader: JsonReaderEx): FrameStoppedLoadingEventData = FrameStoppedLoadingEventDataImpl(reader, null)

  override fun readPageGetAppManifestResult(reader: JsonReaderEx): GetAppManifestResult = GetAppManifestResultImpl(reader, null)

  /**
   * The return type is written with its full package because the imported simple name
   * GetCookiesResult refers to the network type. Without the qualifier this override would declare
   * the network result instead of the page one. The two packages share that simple name, so any
   * method returning either type has to say which it means.
   */
  override fun readPageGetCookiesResult(reader: JsonReaderEx): org.jetbrains.wip.protocol.page.GetCookiesResult = PageGetCookiesResultImpl(reader, null)

  override fun readPageGetLayoutMetricsResult(reader: JsonReaderEx): GetLayoutMetricsResult = GetLayoutMetricsResultImpl(reader, null)

  override fun readPageGetNavigationHistoryResult(reader: JsonReaderEx): GetNavigationHistoryResult = GetNavigationHistoryResultImpl(reader, null)

  override fun readPageGetResourceContentResult(reader: JsonReaderEx): GetResourceContentResult = GetResourceContentResultImpl(reader, null)

  override fun readPageGetResourceTreeResult(reader: JsonReaderEx): GetResourceTreeResult = GetResourceTreeResultImpl(reader, null)

  override fun readPageInterstitialHiddenEventData(reader: JsonReaderEx): InterstitialHiddenEventData = InterstitialHiddenEventDataImpl(reader, null)

  override fun readPageInterstitialShownEventData(reader: JsonReaderEx): InterstitialShownEventData = InterstitialShownEventDataImpl(reader, null)

  override fun readPageJavascriptDialogClosedEventData(reader: JsonReaderEx): JavascriptDialogClosedEventData = JavascriptDialogClosedEventDataImpl(reader, null)

  override fun readPageJavascriptDialogOpeningEventData(reader: JsonReaderEx): JavascriptDialogOpeningEventData = JavascriptDialogOpeningEventDataImpl(reader, null)

  override fun readPageLoadEventFiredEventData(reader: JsonReaderEx): LoadEventFiredEventData = LoadEventFiredEventDataImpl(reader, null)

  override fun readPageNavigateResult(reader: JsonReaderEx): NavigateResult = NavigateResultImpl(reader, null)

  override fun readPageNavigationRequestedEventData(reader: JsonReaderEx): NavigationRequestedEventData = NavigationRequestedEventDataImpl(reader, null)

  override fun readPagePrintToPDFResult(reader: JsonReaderEx): PrintToPDFResult = PrintToPDFResultImpl(reader, null)

  override fun readPageScreencastFrameEventData(reader: JsonReaderEx): ScreencastFrameEventData = ScreencastFrameEventDataImpl(reader, null)

  override fun readPageScreencastVisibilityChangedEventData(reader: JsonReaderEx): ScreencastVisibilityChangedEventData = ScreencastVisibilityChangedEventDataImpl(reader, null)

  override fun readPageSearchInResourceResult(reader: JsonReaderEx): SearchInResourceResult = SearchInResourceResultImpl(reader, null)

  override fun readRuntimeAwaitPromiseResult(reader: JsonReaderEx): AwaitPromiseResult = AwaitPromiseResultImpl(reader, null)

  override fun readRuntimeCallFunctionOnResult(reader: JsonReaderEx): CallFunctionOnResult = CallFunctionOnResultImpl(reader, null)

  override fun readRuntimeCompileScriptResult(reader: JsonReaderEx): CompileScriptResult = CompileScriptResultImpl(reader, null)

  override fun readRuntimeConsoleAPICalledEventData(reader: JsonReaderEx): ConsoleAPICalledEventData = ConsoleAPICalledEventDataImpl(reader, null)

  override fun readRuntimeEvaluateResult(reader: JsonReaderEx): EvaluateResult = EvaluateResultImpl(reader, null)

  override fun readRuntimeExceptionRevokedEventData(reader: JsonReaderEx): ExceptionRevokedEventData = ExceptionRevokedEventDataImpl(reader, null)

  override fun readRuntimeExceptionThrownEventData(reader: JsonReaderEx): ExceptionThrownEventData = ExceptionThrownEventDataImpl(reader, null)

  override fun readRuntimeExecutionContextCreatedEventData(reader: JsonReaderEx): ExecutionContextCreatedEventData = ExecutionContextCreatedEventDataImpl(reader, null)

  override fun readRuntimeExecutionContextDestroyedEventData(reader: JsonReaderEx): ExecutionContextDestroyedEventData = ExecutionContextDestroyedEventDataImpl(reader, null)

  override fun readRuntimeExecutionContextsClearedEventData(reader: JsonReaderEx): ExecutionContextsClearedEventData = ExecutionContextsClearedEventDataImpl(reader, null)

  override fun readRuntimeGetPropertiesResult(reader: JsonReaderEx): GetPropertiesResult = GetPropertiesResultImpl(reader, null)

  override fun readRuntimeInspectRequestedEventData(reader: JsonReaderEx): InspectRequestedEventData = InspectRequestedEventDataImpl(reader, null)

  override fun readRuntimeRunScriptResult(reader: JsonReaderEx): RunScriptResult = RunScriptResultImpl(reader, null)

  override fun readServiceWorkerWorkerErrorReportedEventData(reader: JsonReaderEx): WorkerErrorReportedEventData = WorkerErrorReportedEventDataImpl(reader, null)

  override fun readServiceWorkerWorkerRegistrationUpdatedEventData(reader: JsonReaderEx): WorkerRegistrationUpdatedEventData = WorkerRegistrationUpdatedEventDataImpl(reader, null)

  override fun readServiceWorkerWorkerVersionUpdatedEventData(reader: JsonReaderEx): WorkerVersionUpdatedEventData = WorkerVersionUpdatedEventDataImpl(reader, null)

  // Event data types without fields: their JSON value is skipped.

  private class FrameResizedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameResizedEventData {
    // Skipping consumes the whole value, nested members included, and leaves the caller's reader
    // just past it. If the value were left unread, the next read would start inside this object
    // instead of at the following token. The pre-read name is ignored because no field is looked
    // up.
    init { reader.skipValue() }
  }

  private class ExecutionContextsClearedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextsClearedEventData {
    /**
     * Nothing from the value is kept, so all instances are interchangeable. A caller can learn
     * only that the event arrived.
     */
    init { reader.skipValue() }
  }

  /**
   * preReadName is a field name the caller has already consumed, with the object already opened.
   * When it is null, this constructor opens the object itself.
   */
  private class ConsoleMessageValueImpl(reader: JsonReaderEx, preReadName: String?) : ConsoleMessageValue {
    private var _level: ConsoleMessageValue.Level? = null
    private var _source: ConsoleMessageValue.Source? = null

    override var column: Int = 0

    override var executionContextId: Int = 0

    override var line: Int = 0

    override var messageId: Int = 0

    override var networkRequestId: String? = null

    override var parameters: List<RemoteObjectValue>? = null

    override var relatedMessageId: Int = 0

    override var repeatCount: Int = 0

    override var scriptId: String? = null

    override var stack: StackTraceValue? = null

    override var timestamp: Double = 0.0

    private var _text: String? = null

    override var type: ConsoleMessageValue.Type? = null

    override var url: String? = null

    init {
      // -1 marks a numeric field that was absent from the JSON, so callers can tell it apart from
      // a real 0.
      column = -1
      executionContextId = -1
      line = -1
      messageId = -1
      relatedMessageId = -1
      repeatCount = -1
      // NaN marks an absent timestamp. NaN never equals itself, so two messages that both lack a
      // timestamp compare unequal in equals.
      timestamp = java.lang.Double.NaN

      var __n: String? = preReadName
      // An empty object leaves __n null, so the loop is skipped and every field keeps its default.
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      // Keys may come in any order. A repeated key overwrites the earlier value.
      while (__n != null) {
        when (__n) {
          "column" -> column = reader.nextInt()
          "executionContextId" -> executionContextId = reader.nextInt()
          "line" -> line = reader.nextInt()
          "messageId" -> messageId = reader.nextInt()
          "networkRequestId" -> networkRequestId = reader.nextNullableString()
          "parameters" -> parameters = JsonReaders.readObjectArray(reader, RemoteObjectValueFactory())
          "relatedMessageId" -> relatedMessageId = reader.nextInt()
          "repeatCount" -> repeatCount = reader.nextInt()
          "scriptId" -> scriptId = reader.nextNullableString()
          "stack" -> stack = StackTraceValueImpl(reader, null)
          "source" -> _source = JsonReaders.readEnum(reader, ConsoleMessageValue.Source::class.java)
          "text" -> _text = reader.nextString()
          "timestamp" -> timestamp = reader.nextDouble()
          "type" -> type = JsonReaders.readEnum(reader, ConsoleMessageValue.Type::class.java)
          "level" -> _level = JsonReaders.readEnum(reader, ConsoleMessageValue.Level::class.java)
          "url" -> url = reader.nextNullableString()
          else -> reader.skipValue()
        }
        // A null name means the object has no more fields, which ends the loop.
        __n = reader.nextNameOrNull()
      }

      // Closes the object whether it was opened here or by the caller that supplied preReadName.
      reader.endObject()
    }

    /**
     * Required fields are only checked here: a message without "level" parses fine and throws
     * NullPointerException on first access.
     */
    override fun level(): ConsoleMessageValue.Level {
      return _level!!
    }

    override fun source(): ConsoleMessageValue.Source {
      return _source!!
    }

    override fun text(): String {
      return _text!!
    }

    override fun equals(other: Any?): Boolean {
      // Equality requires the same concrete class, so another ConsoleMessageValue implementation
      // with equal fields is never equal to this one. Nested parameters and stack are compared by
      // their own equals.
      return other is ConsoleMessageValueImpl &&
        column == (other as ConsoleMessageValue).column &&
        executionContextId == (other as ConsoleMessageValue).executionContextId &&
        line == (other as ConsoleMessageValue).line &&
        messageId == (other as ConsoleMessageValue).messageId &&
        relatedMessageId == (other as ConsoleMessageValue).relatedMessageId &&
        repeatCount == (other as ConsoleMessageValue).repeatCount &&
        timestamp == (other as ConsoleMessageValue).timestamp &&
        type == (other as ConsoleMessageValue).type &&
        _level == other._level &&
        _source == other._source &&
        networkRequestId == (other as ConsoleMessageValue).networkRequestId &&
        scriptId == (other as ConsoleMessageValue).scriptId &&
        url == (other as ConsoleMessageValue).url &&
        _text == other._text &&
        parameters == (other as ConsoleMessageValue).parameters &&
        stack == (other as ConsoleMessageValue).stack
    }
  }

  /**
   * Wraps a single console message. Any other keys in the event are skipped.
   */
  private class MessageAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : MessageAddedEventData {
    private var _message: ConsoleMessageValue? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "message" -> _message = ConsoleMessageValueImpl(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if the event had no "message" key.
     */
    override fun message(): ConsoleMessageValue {
      return _message!!
    }

    override fun equals(other: Any?): Boolean {
      return other is MessageAddedEventDataImpl &&
        _message == other._message
    }
  }

  /**
   * count stays -1 and timestamp stays NaN when their keys are missing. NaN makes equals false
   * even between otherwise identical instances.
   */
  private class MessageRepeatCountUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : MessageRepeatCountUpdatedEventData {
    override var count: Int = 0

    override var timestamp: Double = 0.0

    init {
      count = -1
      timestamp = java.lang.Double.NaN

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "count" -> count = reader.nextInt()
          "timestamp" -> timestamp = reader.nextDouble()
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun equals(other: Any?): Boolean {
      return other is MessageRepeatCountUpdatedEventDataImpl &&
        count == (other as MessageRepeatCountUpdatedEventData).count &&
        timestamp == (other as MessageRepeatCountUpdatedEventData).timestamp
    }
  }

  /**
   * Any keys other than "rule" are skipped.
   */
  private class AddRuleResultImpl(reader: JsonReaderEx, preReadName: String?) : AddRuleResult {
    private var _rule: CSSRuleValue? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "rule" -> _rule = CSSRuleValueImpl(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if the result had no "rule" key.
     */
    override fun rule(): CSSRuleValue {
      return _rule!!
    }

    override fun equals(other: Any?): Boolean {
      return other is AddRuleResultImpl &&
        _rule == other._rule
    }
  }

  /**
   * Both name and value are required. A JSON null for either makes nextString fail during parsing.
   */
  private class CSSComputedStylePropertyValueImpl(reader: JsonReaderEx, preReadName: String?) : CSSComputedStylePropertyValue {
    private var _name: String? = null
    private var _value: String? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "name" -> _name = reader.nextString()
          "value" -> _value = reader.nextString()
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    /**
     * Throws NullPointerException if "name" was absent.
     */
    override fun name(): String {
      return _name!!
    }

    override fun value(): String {
      return _value!!
    }

    override fun equals(other: Any?): Boolean {
      return other is CSSComputedStylePropertyValueImpl &&
        _name == other._name &&
        _value == other._value
    }
  }

  /**
   * styleSheetId is optional and read as nullable. The other three fields are required and checked
   * only when their accessors are called.
   */
  private class CSSKeyframeRuleValueImpl(reader: JsonReaderEx, preReadName: String?) : CSSKeyframeRuleValue {
    private var _keyText: ValueValue? = null
    private var _origin: StyleSheetOrigin? = null
    private var _style: CSSStyleValue? = null

    override var styleSheetId: String? = null

    init {

      var __n: String? = preReadName
      if (__n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        __n = reader.nextName()
      }

      while (__n != null) {
        when (__n) {
          "styleSheetId" -> styleSheetId = reader.nextNullableString()
          "origin" -> _origin = JsonReaders.readEnum(reader, StyleSheetOrigin::class.java)
          "keyText" -> _keyText = ValueImpl(reader, null)
          "style" -> _style = CSSStyleValueImpl(reader, null)
          else -> reader.skipValue()
        }
        __n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun keyText(): ValueValue {
      return _keyText!!
    }

    /**
     * Throws NullPointerException if "origin" was absent.
     */
    override fun origin(): StyleSheetOrigin {
      return _origin!!
    }

    override fun style(): CSSStyleValue {
      return _style!!
    }

    /**
     * The nested keyText and style objects are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
      return other is CSSKeyframeRuleValueImpl &&
        _origin == other._origin &&
        styleSheetId == (other as CSSKeyframeRuleValue).styleSheetId &&
        _keyText == other._keyText &&
        _style == other._style
    }
  }

  /**
   * Each read method below starts from a reader positioned at an unopened object, so it passes no
   * pre-read name.
   */
  override fun readTargetAttachToTargetResult(reader: JsonReaderEx): AttachToTargetResult {
    return AttachToTargetResultImpl(reader, null)
  }

  override fun readTargetAttachedToTargetEventData(reader: JsonReaderEx): AttachedToTargetEventData {
    return AttachedToTargetEventDataImpl(reader, null)
  }

  override fun readTargetCloseTargetResult(reader: JsonReaderEx): CloseTargetResult {
    return CloseTargetResultImpl(reader, null)
  }

  override fun readTargetCreateBrowserContextResult(reader: JsonReaderEx): CreateBrowserContextResult {
    return CreateBrowserContextResultImpl(reader, null)
  }

  override fun readTargetCreateTargetResult(reader: JsonReaderEx): CreateTargetResult {
    return CreateTargetResultImpl(reader, null)
  }

  override fun readTargetDetachedFromTargetEventData(reader: JsonReaderEx): DetachedFromTargetEventData {
    return DetachedFromTargetEventDataImpl(reader, null)
  }

  override fun readTargetDisposeBrowserContextResult(reader: JsonReaderEx): DisposeBrowserContextResult {
    return DisposeBrowserContextResultImpl(reader, null)
  }

  override fun readTargetGetTargetInfoResult(reader: JsonReaderEx): GetTargetInfoResult {
    return GetTargetInfoResultImpl(reader, null)
  }

  override fun readTargetGetTargetsResult(reader: JsonReaderEx): GetTargetsResult {
    return GetTargetsResultImpl(reader, null)
  }

  override fun readTargetReceivedMessageFromTargetEventData(reader: JsonReaderEx): ReceivedMessageFromTargetEventData {
    return ReceivedMessageFromTargetEventDataImpl(reader, null)
  }

  override fun readTargetTargetCreatedEventData(reader: JsonReaderEx): TargetCreatedEventData {
    return TargetCreatedEventDataImpl(reader, null)
  }

  override fun readTargetTargetDestroyedEventData(reader: JsonReaderEx): TargetDestroyedEventData {
    return TargetDestroyedEventDataImpl(reader, null)
  }

  override fun readTargetTargetInfoChangedEventData(reader: JsonReaderEx): TargetInfoChangedEventData {
    return TargetInfoChangedEventDataImpl(reader, null)
  }

  override fun readTracingBufferUsageEventData(reader: JsonReaderEx): BufferUsageEventData {
    return BufferUsageEventDataImpl(reader, null)
  }

  override fun readTracingDataCollectedEventData(reader: JsonReaderEx): DataCollectedEventData {
    return DataCollectedEventDataImpl(reader, null)
  }

  override fun readTracingGetCategoriesResult(reader: JsonReaderEx): GetCategoriesResult {
    return GetCategoriesResultImpl(reader, null)
  }

  override fun readTracingRequestMemoryDumpResult(reader: JsonReaderEx): RequestMemoryDumpResult {
    return RequestMemoryDumpResultImpl(reader, null)
  }

  override fun readTracingTracingCompleteEventData(reader: JsonReaderEx): TracingCompleteEventData {
    return TracingCompleteEventDataImpl(reader, null)
  }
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
      return ShorthandEntryImpl(reader, null)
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
          "range" -> range = SourceRangeImpl(reader, null)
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
          "animationName" -> _animationName = ValueImpl(reader, null)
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
          "range" -> range = SourceRangeImpl(reader, null)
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
          "range" -> range = SourceRangeImpl(reader, null)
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
  private class CollectClassNamesResultImpl : CollectClassNamesResult {
    private var _classNames: List<String>? = null
    /**
     * Throws NullPointerException when the message had no classNames key, because the field is
     * never defaulted to an empty list.
     */
    override fun classNames(): List<String> = _classNames!!
    override fun equals(other: Any?): Boolean {
      return other is CollectClassNamesResultImpl && _classNames == other._classNames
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
  private class CreateStyleSheetResultImpl : CreateStyleSheetResult {
    private var _styleSheetId: String? = null
    override fun styleSheetId(): String = _styleSheetId!!
    override fun equals(other: Any?): Boolean {
      return other is CreateStyleSheetResultImpl && _styleSheetId == other._styleSheetId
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
  private class GetBackgroundColorsResultImpl : GetBackgroundColorsResult {
    /**
     * Stays null when the key is absent, so callers must check it rather than rely on a throwing
     * getter.
     */
    override var backgroundColors: List<String>? = null
    override fun equals(other: Any?): Boolean {
      return other is GetBackgroundColorsResultImpl && backgroundColors == other.backgroundColors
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
  private class GetComputedStyleForNodeResultImpl : GetComputedStyleForNodeResult {
    private var _computedStyle: List<CSSComputedStylePropertyValue>? = null
    /**
     * An absent computedStyle key makes this getter throw. An empty array is read as an empty list
     * instead.
     */
    override fun computedStyle(): List<CSSComputedStylePropertyValue> = _computedStyle!!
    override fun equals(other: Any?): Boolean {
      return other is GetComputedStyleForNodeResultImpl && _computedStyle == other._computedStyle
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
          "computedStyle" -> _computedStyle = JsonReaders.readObjectArray(reader, CSSComputedStylePropertyValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class GetInlineStylesForNodeResultImpl : GetInlineStylesForNodeResult {
    override var attributesStyle: CSSStyleValue? = null
    override var inlineStyle: CSSStyleValue? = null
    override fun equals(other: Any?): Boolean {
      return other is GetInlineStylesForNodeResultImpl && attributesStyle == other.attributesStyle && inlineStyle == other.inlineStyle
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
          "inlineStyle" -> inlineStyle = CSSStyleValueImpl(reader, null)
          "attributesStyle" -> attributesStyle = CSSStyleValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class GetMatchedStylesForNodeResultImpl : GetMatchedStylesForNodeResult {
    override var attributesStyle: CSSStyleValue? = null
    override var cssKeyframesRules: List<CSSKeyframesRuleValue>? = null
    override var inherited: List<InheritedStyleEntryValue>? = null
    override var inlineStyle: CSSStyleValue? = null
    override var matchedCSSRules: List<RuleMatchValue>? = null
    override var pseudoElements: List<PseudoElementMatchesValue>? = null
    override fun equals(other: Any?): Boolean {
      // All six properties are compared, and list properties compare element by element through
      // each element's own equals. Two results match only if every nested value matches.
      return other is GetMatchedStylesForNodeResultImpl && attributesStyle == other.attributesStyle && cssKeyframesRules == other.cssKeyframesRules && inherited == other.inherited && inlineStyle == other.inlineStyle && matchedCSSRules == other.matchedCSSRules && pseudoElements == other.pseudoElements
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
          "matchedCSSRules" -> matchedCSSRules = JsonReaders.readObjectArray(reader, RuleMatchValueFactory())
          "inlineStyle" -> inlineStyle = CSSStyleValueImpl(reader, null)
          "inherited" -> inherited = JsonReaders.readObjectArray(reader, InheritedStyleEntryValueFactory())
          "pseudoElements" -> pseudoElements = JsonReaders.readObjectArray(reader, PseudoElementMatchesValueFactory())
          "attributesStyle" -> attributesStyle = CSSStyleValueImpl(reader, null)
          "cssKeyframesRules" -> cssKeyframesRules = JsonReaders.readObjectArray(reader, CSSKeyframesRuleValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class GetMediaQueriesResultImpl : GetMediaQueriesResult {
    private var _medias: List<CSSMediaValue>? = null
    override fun medias(): List<CSSMediaValue> = _medias!!
    override fun equals(other: Any?): Boolean {
      return other is GetMediaQueriesResultImpl && _medias == other._medias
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
          "medias" -> _medias = JsonReaders.readObjectArray(reader, CSSMediaValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class GetPlatformFontsForNodeResultImpl : GetPlatformFontsForNodeResult {
    private var _fonts: List<PlatformFontUsageValue>? = null
    override fun fonts(): List<PlatformFontUsageValue> = _fonts!!
    override fun equals(other: Any?): Boolean {
      return other is GetPlatformFontsForNodeResultImpl && _fonts == other._fonts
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
          "fonts" -> _fonts = JsonReaders.readObjectArray(reader, PlatformFontUsageValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class GetStyleSheetTextResultImpl : GetStyleSheetTextResult {
    private var _text: String? = null
    override fun text(): String = _text!!
    override fun equals(other: Any?): Boolean {
      return other is GetStyleSheetTextResultImpl && _text == other._text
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
  private class InheritedStyleEntryValueImpl : InheritedStyleEntryValue {
    override var inlineStyle: CSSStyleValue? = null
    /**
     * Unlike inlineStyle, this field is read through a !! getter, so an entry without
     * matchedCSSRules throws on access rather than returning null.
     */
    private var _matchedCSSRules: List<RuleMatchValue>? = null

    override fun matchedCSSRules(): List<RuleMatchValue> = _matchedCSSRules!!
    override fun equals(other: Any?): Boolean {
      return other is InheritedStyleEntryValueImpl && inlineStyle == other.inlineStyle && _matchedCSSRules == other._matchedCSSRules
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
          "matchedCSSRules" -> _matchedCSSRules = JsonReaders.readObjectArray(reader, RuleMatchValueFactory())
          "inlineStyle" -> inlineStyle = CSSStyleValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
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
      return ValueImpl(reader, null)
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
            valueRange = SourceRangeImpl(reader, null)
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
          "keyText" -> _keyText = ValueImpl(reader, null)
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
  private class BreakLocationImpl(reader: JsonReaderEx, preReadName: String?) : BreakLocationValue {
    override var type: BreakLocationValue.Type? = null
    private var _scriptId: String? = null
    /**
     * -1 stands for a number missing from the JSON. A -1 actually sent reads the same way.
     */
    override var lineNumber: Int = -1
    override var columnNumber: Int = -1

    /**
     * This is a required field: it throws NullPointerException if "scriptId" was not in the JSON.
     */
    override fun scriptId(): String {
      return _scriptId!!
    }

    /**
     * Equality is by value, field by field, and only another BreakLocationImpl can compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is BreakLocationImpl) return false

      if (type != other.type) return false
      if (_scriptId != other._scriptId) return false
      if (lineNumber != other.lineNumber) return false
      if (columnNumber != other.columnNumber) return false

      return true
    }

    /**
     * A non-null preReadName means the caller has already entered the object and read its first
     * key, so parsing resumes at that key's value. Otherwise the object is opened here. An empty
     * object leaves n null, so every field keeps its default and endObject closes the object.
     */
    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        // Unknown keys are skipped so the reader stays on the next key. A key that appears twice
        // overwrites the earlier value.
        when (n) {
          "scriptId" -> _scriptId = reader.nextString()
          "lineNumber" -> lineNumber = reader.nextInt()
          "columnNumber" -> columnNumber = reader.nextInt()
          "type" -> type = JsonReaders.readEnum(reader, BreakLocationValue.Type::class.java)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop before
        // endObject.
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class BreakpointResolvedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : BreakpointResolvedEventData {
    private var _breakpointId: String? = null
    private var _location: LocationValue? = null

    override fun breakpointId(): String {
      return _breakpointId!!
    }

    override fun location(): LocationValue {
      return _location!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is BreakpointResolvedEventDataImpl) return false

      if (_breakpointId != other._breakpointId) return false
      if (_location != other._location) return false

      return true
    }

    /**
     * The nested "location" is parsed with a null preReadName, so LocationValueImpl opens its own
     * object.
     */
    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "breakpointId" -> _breakpointId = reader.nextString()
          "location" -> _location = LocationValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class CallFrameImpl(reader: JsonReaderEx, preReadName: String?) : CallFrameValue {
    private var _callFrameId: String? = null
    private var _functionName: String? = null
    /**
     * This is optional and stays null when absent, unlike the fields behind the !!-guarded
     * accessors.
     */
    override var functionLocation: LocationValue? = null
    private var _location: LocationValue? = null
    /**
     * Each scopeChain element is built by ScopeValueFactory through JsonReaders.readObjectArray.
     */
    private var _scopeChain: List<ScopeValue>? = null
    /**
     * This holds the JSON key "this", which cannot be used as a plain Kotlin name.
     */
    private var _getThis: RemoteObjectValue? = null
    override var returnValue: RemoteObjectValue? = null

    override fun callFrameId(): String {
      return _callFrameId!!
    }

    override fun functionName(): String {
      return _functionName!!
    }

    override fun getThis(): RemoteObjectValue {
      return _getThis!!
    }

    override fun location(): LocationValue {
      return _location!!
    }

    override fun scopeChain(): List<ScopeValue> {
      return _scopeChain!!
    }

    /**
     * Nested values are compared through their own equals, so two frames are equal only if their
     * locations, scopes and remote objects match too.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is CallFrameImpl) return false

      if (_callFrameId != other._callFrameId) return false
      if (_functionName != other._functionName) return false
      if (functionLocation != other.functionLocation) return false
      if (returnValue != other.returnValue) return false
      if (_getThis != other._getThis) return false
      if (_location != other._location) return false
      if (_scopeChain != other._scopeChain) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "callFrameId" -> _callFrameId = reader.nextString()
          "functionName" -> _functionName = reader.nextString()
          "functionLocation" -> functionLocation = LocationValueImpl(reader, null)
          "location" -> _location = LocationValueImpl(reader, null)
          "scopeChain" -> _scopeChain = JsonReaders.readObjectArray(reader, ScopeValueFactory())
          "this" -> _getThis = RemoteObjectValueImpl(reader, null)
          "returnValue" -> returnValue = RemoteObjectValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class EvaluateOnCallFrameResultImpl(reader: JsonReaderEx, preReadName: String?) : EvaluateOnCallFrameResult {
    /**
     * This is null unless the JSON carried "exceptionDetails". result() still throws if "result"
     * is missing.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null
    private var _result: RemoteObjectValue? = null

    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is EvaluateOnCallFrameResultImpl) return false

      if (exceptionDetails != other.exceptionDetails) return false
      if (_result != other._result) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "result" -> _result = RemoteObjectValueImpl(reader, null)
          "exceptionDetails" -> exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ShorthandEntryImpl(reader: JsonReaderEx, preReadName: String?) : ShorthandEntryValue {
    private var _name: String? = null
    private var _value: String? = null
    /**
     * A missing "important" reads as false.
     */
    override var important: Boolean = false

    override fun name(): String {
      return _name!!
    }

    override fun value(): String {
      return _value!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is ShorthandEntryImpl) return false

      if (important != other.important) return false
      if (_name != other._name) return false
      if (_value != other._value) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "name" -> _name = reader.nextString()
          "value" -> _value = reader.nextString()
          "important" -> important = reader.nextBoolean()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class SourceRangeImpl(reader: JsonReaderEx, preReadName: String?) : SourceRangeValue {
    /**
     * Each of the four bounds stays -1 when its key is absent, so a partial range can be told
     * apart from line 0.
     */
    override var startLine: Int = -1
    override var endLine: Int = -1
    override var startColumn: Int = -1
    override var endColumn: Int = -1

    override fun equals(other: Any?): Boolean {
      if (other !is SourceRangeImpl) return false

      if (startLine != other.startLine) return false
      if (endLine != other.endLine) return false
      if (startColumn != other.startColumn) return false
      if (endColumn != other.endColumn) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "startLine" -> startLine = reader.nextInt()
          "endLine" -> endLine = reader.nextInt()
          "startColumn" -> startColumn = reader.nextInt()
          "endColumn" -> endColumn = reader.nextInt()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StopRuleUsageTrackingResultImpl(reader: JsonReaderEx, preReadName: String?) : StopRuleUsageTrackingResult {
    /**
     * List elements are read by RuleUsageValueFactory, one RuleUsageValueImpl per array entry.
     */
    private var _ruleUsage: List<RuleUsageValue>? = null

    override fun ruleUsage(): List<RuleUsageValue> {
      return _ruleUsage!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StopRuleUsageTrackingResultImpl) return false

      if (_ruleUsage != other._ruleUsage) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "ruleUsage" -> _ruleUsage = JsonReaders.readObjectArray(reader, RuleUsageValueFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetAddedEventData {
    private var _header: CSSStyleSheetHeaderValue? = null

    override fun header(): CSSStyleSheetHeaderValue {
      return _header!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetAddedEventDataImpl) return false

      if (_header != other._header) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "header" -> _header = CSSStyleSheetHeaderValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetChangedEventData {
    private var _styleSheetId: String? = null

    override fun styleSheetId(): String {
      return _styleSheetId!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetChangedEventDataImpl) return false

      if (_styleSheetId != other._styleSheetId) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "styleSheetId" -> _styleSheetId = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StyleSheetRemovedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : StyleSheetRemovedEventData {
    private var _styleSheetId: String? = null

    override fun styleSheetId(): String {
      return _styleSheetId!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is StyleSheetRemovedEventDataImpl) return false

      if (_styleSheetId != other._styleSheetId) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "styleSheetId" -> _styleSheetId = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TakeCoverageDeltaResultImpl(reader: JsonReaderEx, preReadName: String?) : TakeCoverageDeltaResult {
    /**
     * The "coverage" entries share the RuleUsageValue shape, so the same factory is used as for
     * ruleUsage.
     */
    private var _coverage: List<RuleUsageValue>? = null

    override fun coverage(): List<RuleUsageValue> {
      return _coverage!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is TakeCoverageDeltaResultImpl) return false

      if (_coverage != other._coverage) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "coverage" -> _coverage = JsonReaders.readObjectArray(reader, RuleUsageValueFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ValueImpl(reader: JsonReaderEx, preReadName: String?) : ValueValue {
    private var _text: String? = null
    /**
     * This is null when "range" is absent. A present range is parsed by SourceRangeImpl with its
     * -1 defaults.
     */
    override var range: SourceRangeValue? = null

    override fun text(): String {
      return _text!!
    }

    override fun equals(other: Any?): Boolean {
      if (other !is ValueImpl) return false

      if (_text != other._text) return false
      if (range != other.range) return false

      return true
    }

    init {
      var n = preReadName
      if (n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        n = reader.nextName()
      }
      while (n != null) {
        when (n) {
          "text" -> _text = reader.nextString()
          "range" -> range = SourceRangeImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  /**
   * Adapts the constructor to ObjectFactory so JsonReaders.readObjectArray can build one value per
   * array element. A null preReadName makes each element open its own object.
   */
  private class BreakLocationValueFactory : ObjectFactory<BreakLocationValue>() {
    override fun read(reader: JsonReaderEx): BreakLocationValue {
      return BreakLocationImpl(reader, null)
    }
  }

  /**
   * Array-element adapter for call frames, used by both RestartFrameResultImpl and
   * PausedEventDataImpl.
   */
  private class CallFrameValueFactory : ObjectFactory<CallFrameValue>() {
    override fun read(reader: JsonReaderEx): CallFrameValue {
      return CallFrameImpl(reader, null)
    }
  }

  private class GetPossibleBreakpointsResultImpl(reader: JsonReaderEx, preReadName: String?) : GetPossibleBreakpointsResult {
    // field readers
    override fun locations(): List<BreakLocationValue> {
      // Throws if "locations" was absent from the JSON. Required fields are only checked on
      // access, not while parsing.
      return _locations!!
    }

    override fun equals(o: Any?): Boolean {
      return o is GetPossibleBreakpointsResultImpl && _locations == o._locations
    }

    // fields
    private var _locations: List<BreakLocationValue>? = null

    /**
     * A caller that has already opened the object and read its first name passes that name in as
     * preReadName. With null, this reader opens the object itself, and an empty object leaves _n
     * null so the loop never runs. Unknown names are skipped, so extra fields in the JSON do not
     * stop parsing. If a name repeats, the last value wins.
     */
    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "locations" -> _locations = JsonReaders.readObjectArray(reader, BreakLocationValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetScriptSourceResultImpl(reader: JsonReaderEx, preReadName: String?) : GetScriptSourceResult {
    // field readers
    override fun scriptSource(): String {
      return _scriptSource!!
    }

    override fun equals(o: Any?): Boolean {
      return o is GetScriptSourceResultImpl && _scriptSource == o._scriptSource
    }

    // fields
    private var _scriptSource: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "scriptSource" -> _scriptSource = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * callFrames is required and throws on access when absent. asyncStackTrace stays null when
   * absent.
   */
  private class RestartFrameResultImpl(reader: JsonReaderEx, preReadName: String?) : RestartFrameResult {
    // fields
    override var asyncStackTrace: StackTraceValue? = null

    // field readers
    override fun callFrames(): List<CallFrameValue> {
      return _callFrames!!
    }

    override fun equals(o: Any?): Boolean {
      return o is RestartFrameResultImpl && asyncStackTrace == o.asyncStackTrace && _callFrames == o._callFrames
    }

    // fields
    private var _callFrames: List<CallFrameValue>? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "asyncStackTrace" -> asyncStackTrace = StackTraceValueImpl(reader, null)
          "callFrames" -> _callFrames = JsonReaders.readObjectArray(reader, CallFrameValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Line and column stay -1 when absent, so -1 marks a missing value rather than a real position.
   */
  private class LocationValueImpl(reader: JsonReaderEx, preReadName: String?) : LocationValue {
    // fields
    override var columnNumber = -1
    override var lineNumber = -1

    // field readers
    override fun scriptId(): String {
      return _scriptId!!
    }

    override fun equals(o: Any?): Boolean {
      return o is LocationValueImpl && columnNumber == o.columnNumber && lineNumber == o.lineNumber && _scriptId == o._scriptId
    }

    // fields
    private var _scriptId: String? = null

    /**
     * Nested readers in this file are always given a null preReadName, so each starts at the
     * value's opening brace.
     */
    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "columnNumber" -> columnNumber = reader.nextInt()
          "scriptId" -> _scriptId = reader.nextString()
          "lineNumber" -> lineNumber = reader.nextInt()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * reason and callFrames are required and throw on access when absent. The other fields stay null
   * when missing.
   */
  private class PausedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PausedEventData {
    // fields
    override var asyncStackTrace: StackTraceValue? = null
    override var data: PausedEventData.Data? = null
    override var hitBreakpoints: List<String>? = null

    // field readers
    override fun callFrames(): List<CallFrameValue> {
      return _callFrames!!
    }

    override fun reason(): PausedEventData.Reason {
      return _reason!!
    }

    override fun equals(o: Any?): Boolean {
      // Equality compares every parsed field. executionContextAuxData-like deferred values are
      // compared by their own equals.
      return o is PausedEventDataImpl && _reason == o._reason && asyncStackTrace == o.asyncStackTrace && data == o.data && hitBreakpoints == o.hitBreakpoints && _callFrames == o._callFrames
    }

    // fields
    private var _callFrames: List<CallFrameValue>? = null
    private var _reason: PausedEventData.Reason? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "reason" -> _reason = JsonReaders.readEnum(reader, PausedEventData.Reason::class.java)
          "hitBreakpoints" -> hitBreakpoints = JsonReaders.nextList(reader)
          "data" -> data = PausedDataImpl(reader, null)
          "asyncStackTrace" -> asyncStackTrace = StackTraceValueImpl(reader, null)
          "callFrames" -> _callFrames = JsonReaders.readObjectArray(reader, CallFrameValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ResumedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResumedEventData {
    init {
      // No fields are kept, so the whole value is skipped to leave the reader after it for the
      // caller.
      reader.skipValue()
    }
  }

  /**
   * name, startLocation and endLocation are optional and stay null. object and type are required
   * and throw on access when absent.
   */
  private class ScopeValueImpl(reader: JsonReaderEx, preReadName: String?) : ScopeValue {
    // optional field readers
    override var name: String? = null

    override var endLocation: LocationValue? = null

    override var startLocation: LocationValue? = null

    // field readers
    override fun `object`(): RemoteObjectValue {
      return _object!!
    }

    override fun type(): ScopeValue.Type {
      return _type!!
    }

    override fun equals(o: Any?): Boolean {
      return o is ScopeValueImpl && _type == o._type && name == o.name && endLocation == o.endLocation && startLocation == o.startLocation && _object == o._object
    }

    // fields
    private var _object: RemoteObjectValue? = null
    private var _type: ScopeValue.Type? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "object" -> _object = RemoteObjectValueImpl(reader, null)
          "name" -> name = reader.nextNullableString()
          "type" -> _type = JsonReaders.readEnum(reader, ScopeValue.Type::class.java)
          "endLocation" -> endLocation = LocationValueImpl(reader, null)
          "startLocation" -> startLocation = LocationValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Numeric fields default to -1 and flags to false when absent. hash, scriptId and url are
   * required and throw on access if they were never read.
   */
  private class ScriptFailedToParseEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptFailedToParseEventData {
    // fields
    override var endColumn = -1
    override var endLine = -1
    override var executionContextAuxData: ScriptFailedToParseEventData.ExecutionContextAuxData? = null
    override var executionContextId = -1
    override var hasSourceURL = false
    override var isModule = false
    override var length = -1
    override var sourceMapURL: String? = null
    override var stackTrace: StackTraceValue? = null
    override var startColumn = -1
    override var startLine = -1

    // field readers
    override fun hash(): String {
      return _hash!!
    }

    override fun scriptId(): String {
      return _scriptId!!
    }

    override fun url(): String {
      return _url!!
    }

    override fun equals(o: Any?): Boolean {
      // Compares all fields, including the -1 defaults, so a missing number equals an explicit -1.
      return o is ScriptFailedToParseEventDataImpl && endColumn == o.endColumn && endLine == o.endLine && executionContextId == o.executionContextId && hasSourceURL == o.hasSourceURL && isModule == o.isModule && length == o.length && startColumn == o.startColumn && startLine == o.startLine && sourceMapURL == o.sourceMapURL && _hash == o._hash && _scriptId == o._scriptId && _url == o._url && executionContextAuxData == o.executionContextAuxData && stackTrace == o.stackTrace
    }

    // fields
    private var _hash: String? = null
    private var _scriptId: String? = null
    private var _url: String? = null

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
        when (_n) {
          "startLine" -> startLine = reader.nextInt()
          "endLine" -> endLine = reader.nextInt()
          "length" -> length = reader.nextInt()
          "scriptId" -> _scriptId = reader.nextString()
          "isModule" -> isModule = reader.nextBoolean()
          "executionContextAuxData" -> executionContextAuxData = ScriptFailedToParseAuxDataImpl(reader, null)
          "url" -> _url = reader.nextString()
          "hash" -> _hash = reader.nextString()
          "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
          "endColumn" -> endColumn = reader.nextInt()
          "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
          "startColumn" -> startColumn = reader.nextInt()
          "executionContextId" -> executionContextId = reader.nextInt()
          "stackTrace" -> stackTrace = StackTraceValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ScriptParsedEventDataImpl : ScriptParsedEventData {
    /**
     * A null _name means the reader sits before the object's opening brace. A non-null _name means
     * the caller has already opened the object and read the first field name, which is then
     * handled first.
     */
    constructor(reader: JsonReaderEx, _name: String?) {
      // -1 marks an integer field that was absent from the JSON, because Int properties cannot be
      // null.
      endColumn = -1
      endLine = -1
      executionContextId = -1
      length = -1
      startColumn = -1
      startLine = -1
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          // For an empty object, _name stays null, the loop is skipped, and endObject still closes
          // the brace.
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        // Unknown keys fall to skipValue, so the reader stays on the next name whatever extra
        // fields the message carries.
        when (_name) {
            "endColumn" -> endColumn = reader.nextInt()
            "endLine" -> endLine = reader.nextInt()
            "executionContextAuxData" -> executionContextAuxData = ScriptParsedAuxDataImpl(reader, null)
            "executionContextId" -> executionContextId = reader.nextInt()
            "hasSourceURL" -> hasSourceURL = reader.nextBoolean()
            "isLiveEdit" -> isLiveEdit = reader.nextBoolean()
            "isModule" -> isModule = reader.nextBoolean()
            "length" -> length = reader.nextInt()
            "scriptId" -> _scriptId = reader.nextString()
            "sourceMapURL" -> sourceMapURL = reader.nextNullableString()
            "startColumn" -> startColumn = reader.nextInt()
            "startLine" -> startLine = reader.nextInt()
            "stackTrace" -> stackTrace = StackTraceValueImpl(reader, null)
            "url" -> _url = reader.nextString()
            "hash" -> _hash = reader.nextString()
            else -> reader.skipValue()
        }
        // Returns null at the end of the object, which ends the loop.
        _name = reader.nextNameOrNull()
      }
      // Consumes the closing brace so a caller reading an enclosing object or array continues at
      // the right place.
      reader.endObject()
    }

    override var endColumn: Int

    override var endLine: Int

    override var executionContextId: Int

    override var hasSourceURL: Boolean = false

    override var isLiveEdit: Boolean = false

    override var isModule: Boolean = false

    override var length: Int

    private var _scriptId: String? = null

    /**
     * Throws NullPointerException if "scriptId" was missing from the message; url() and hash()
     * behave the same way.
     */
    override fun scriptId() = _scriptId!!

    override var sourceMapURL: String? = null

    override var startColumn: Int

    override var startLine: Int

    override var stackTrace: StackTraceValue? = null

    private var _url: String? = null

    override fun url() = _url!!

    private var _hash: String? = null

    override fun hash() = _hash!!

    override var executionContextAuxData: ScriptParsedEventData.ExecutionContextAuxData? = null

    override fun equals(other: Any?): Boolean {
      // Nested values are compared through their own equals. executionContextAuxData is compared
      // by reference, because ScriptParsedAuxDataImpl does not override equals.
      return other is ScriptParsedEventDataImpl && endColumn == other.endColumn && endLine == other.endLine && executionContextId == other.executionContextId && hasSourceURL == other.hasSourceURL && isLiveEdit == other.isLiveEdit && isModule == other.isModule && length == other.length && startColumn == other.startColumn && startLine == other.startLine && sourceMapURL == other.sourceMapURL && _hash == other._hash && _scriptId == other._scriptId && _url == other._url && executionContextAuxData == other.executionContextAuxData && stackTrace == other.stackTrace
    }

  }

  private class SearchInContentResultImpl : SearchInContentResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "result" -> _result = JsonReaders.readObjectArray(reader, SearchMatchValueFactory())
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _result: List<SearchMatchValue>? = null

    override fun result() = _result!!

    override fun equals(other: Any?): Boolean {
      return other is SearchInContentResultImpl && _result == other._result
    }

  }

  private class SearchMatchValueImpl : SearchMatchValue {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // NaN marks a missing lineNumber. Because NaN never equals NaN, two instances without
      // lineNumber are never equal in equals below.
      lineNumber = Double.NaN
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "lineNumber" -> lineNumber = reader.nextDouble()
            "lineContent" -> _lineContent = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var lineNumber: Double = Double.NaN

    private var _lineContent: String? = null

    override fun lineContent() = _lineContent!!

    override fun equals(other: Any?): Boolean {
      return other is SearchMatchValueImpl && lineNumber == other.lineNumber && _lineContent == other._lineContent
    }

  }

  private class SetBreakpointByUrlResultImpl : SetBreakpointByUrlResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "locations" -> _locations = JsonReaders.readObjectArray(reader, LocationValueFactory())
            "breakpointId" -> _breakpointId = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _breakpointId: String? = null

    override fun breakpointId() = _breakpointId!!

    private var _locations: List<LocationValue>? = null

    override fun locations() = _locations!!

    override fun equals(other: Any?): Boolean {
      return other is SetBreakpointByUrlResultImpl && _breakpointId == other._breakpointId && _locations == other._locations
    }

  }

  private class SetBreakpointResultImpl : SetBreakpointResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "actualLocation" -> _actualLocation = LocationValueImpl(reader, null)
            "breakpointId" -> _breakpointId = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _breakpointId: String? = null

    override fun breakpointId() = _breakpointId!!

    private var _actualLocation: LocationValue? = null

    override fun actualLocation(): LocationValue {
      return _actualLocation!!
    }

    override fun equals(other: Any?): Boolean {
      return other is SetBreakpointResultImpl && _breakpointId == other._breakpointId && _actualLocation == other._actualLocation
    }

  }

  private class SetScriptSourceResultImpl : SetScriptSourceResult {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "stackChanged" -> stackChanged = reader.nextBoolean()
            "asyncStackTrace" -> asyncStackTrace = StackTraceValueImpl(reader, null)
            "exceptionDetails" -> exceptionDetails = ExceptionDetailsValueImpl(reader, null)
            "callFrames" -> callFrames = JsonReaders.readObjectArray(reader, CallFrameValueFactory())
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var stackChanged: Boolean = false

    override var asyncStackTrace: StackTraceValue? = null

    override var exceptionDetails: ExceptionDetailsValue? = null

    override var callFrames: List<CallFrameValue>? = null

    override fun equals(other: Any?): Boolean {
      return other is SetScriptSourceResultImpl && stackChanged == other.stackChanged && asyncStackTrace == other.asyncStackTrace && callFrames == other.callFrames && exceptionDetails == other.exceptionDetails
    }

  }

  private class AttributeModifiedEventDataImpl : AttributeModifiedEventData {
    constructor(reader: JsonReaderEx, _name: String?) {
      // The local _name is the loop cursor over field names. The "name" key assigns the property
      // through this._name, so the two must not be confused.
      var _name = _name
      _nodeId = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "nodeId" -> _nodeId = reader.nextInt()
            "name" -> this._name = reader.nextString()
            "value" -> _value = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _nodeId: Int

    override fun nodeId() = _nodeId

    private var _name: String? = null

    override fun name() = _name!!

    private var _value: String? = null

    override fun value() = _value!!

    override fun equals(other: Any?): Boolean {
      return other is AttributeModifiedEventDataImpl && _nodeId == other._nodeId && _name == other._name && _value == other._value
    }

  }

  private class AttributeRemovedEventDataImpl : AttributeRemovedEventData {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // As in AttributeModifiedEventDataImpl, -1 means nodeId was absent. The "name" key sets this._name, not the cursor.
      _nodeId = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "nodeId" -> _nodeId = reader.nextInt()
            "name" -> this._name = reader.nextString()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    private var _nodeId: Int

    override fun nodeId() = _nodeId

    private var _name: String? = null

    override fun name() = _name!!

    override fun equals(other: Any?): Boolean {
      return other is AttributeRemovedEventDataImpl && _nodeId == other._nodeId && _name == other._name
    }

  }

  private class BackendNodeValueImpl : BackendNodeValue {
    constructor(reader: JsonReaderEx, _name: String?) {
      var _name = _name
      // -1 for backendNodeId and nodeType means the key was absent from the JSON.
      backendNodeId = -1
      nodeType = -1
      if (_name == null) {
        if (reader.hasNext()) {
          if (reader.beginObject().hasNext()) {
            _name = reader.nextName()
          }
        }
      }
      while (_name != null) {
        when (_name) {
            "backendNodeId" -> backendNodeId = reader.nextInt()
            "nodeName" -> _nodeName = reader.nextString()
            "nodeType" -> nodeType = reader.nextInt()
            else -> reader.skipValue()
        }
        _name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override var backendNodeId: Int

    private var _nodeName: String? = null

    override fun nodeName() = _nodeName!!

    override var nodeType: Int

    override fun equals(other: Any?): Boolean {
      return other is BackendNodeValueImpl && backendNodeId == other.backendNodeId && nodeType == other.nodeType && _nodeName == other._nodeName
    }

  }

  private class BoxModelValueImpl(reader: JsonReaderEx, preReadName: String?) : BoxModelValue {
    /**
     * A width or height absent from the JSON reads as -1, not 0.
     */
    override var height: Int = -1

    override var shapeOutside: ShapeOutsideInfoValue? = null

    override var width: Int = -1

    /**
     * The array fields stay null until their key is read. The accessors below assert non-null, so
     * they throw when the key was absent.
     */
    private var _border: DoubleArray? = null

    private var _content: DoubleArray? = null

    private var _margin: DoubleArray? = null

    private var _padding: DoubleArray? = null

    /**
     * Throws NullPointerException if "border" was not in the JSON. The same holds for content,
     * margin and padding.
     */
    override fun border(): DoubleArray = _border!!

    override fun content(): DoubleArray = _content!!

    override fun margin(): DoubleArray = _margin!!

    override fun padding(): DoubleArray = _padding!!

    /**
     * Kotlin's == on DoubleArray compares references, not contents. Two boxes parsed separately
     * with the same numbers therefore compare unequal here.
     */
    override fun equals(other: Any?): Boolean {
      return other is BoxModelValueImpl && height == other.height && width == other.width && shapeOutside ==
        other.shapeOutside && _border == other._border && _content == other._content && _margin ==
        other._margin && _padding == other._padding
    }

    /**
     * Parses one JSON object. A non-null preReadName means the caller has already entered the
     * object and consumed the first key, so beginObject is not called again. With null, the reader
     * must sit before the object's opening brace.
     */
    init {
      var name = preReadName
      // An empty object leaves name null, so the loop is skipped and endObject closes the object
      // right away. All fields then keep their defaults.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      // Keys may arrive in any order. If a key repeats, its last value wins.
      while (name != null) {
        when (name) {
          "border" -> _border = JsonReaders.readDoubleArray(reader)
          "height" -> height = reader.nextInt()
          "margin" -> _margin = JsonReaders.readDoubleArray(reader)
          "padding" -> _padding = JsonReaders.readDoubleArray(reader)
          "width" -> width = reader.nextInt()
          "content" -> _content = JsonReaders.readDoubleArray(reader)
          "shapeOutside" -> shapeOutside = ShapeOutsideInfoValueImpl(reader, null)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the closing brace. That ends the loop, and endObject
        // below consumes the brace.
        name = reader.nextNameOrNull()
      }
      // This must stay after the loop. Otherwise the reader is left inside this object and the
      // caller's next read is misaligned.
      reader.endObject()
    }
  }

  private class CharacterDataModifiedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : CharacterDataModifiedEventData {
    private var _characterData: String? = null

    /**
     * Stays -1 when "nodeId" is absent. characterData() instead throws in that case.
     */
    private var _nodeId: Int = -1

    override fun characterData(): String = _characterData!!

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is CharacterDataModifiedEventDataImpl && _nodeId == other._nodeId && _characterData == other._characterData
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "characterData" -> _characterData = reader.nextString()
          "nodeId" -> _nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ChildNodeCountUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) :
    ChildNodeCountUpdatedEventData {
    /**
     * Stays -1 when "childNodeCount" is absent.
     */
    override var childNodeCount: Int = -1

    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is ChildNodeCountUpdatedEventDataImpl && childNodeCount == other.childNodeCount && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          "childNodeCount" -> childNodeCount = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ChildNodeInsertedEventDataImpl(reader: JsonReaderEx, preReadName: String?) :
    ChildNodeInsertedEventData {
    /**
     * Stays -1 when the corresponding key is absent, so -1 cannot be told apart from a missing
     * value.
     */
    override var parentNodeId: Int = -1

    override var previousNodeId: Int = -1

    private var _node: NodeValue? = null

    /**
     * Throws if "node" was absent.
     */
    override fun node(): NodeValue = _node!!

    override fun equals(other: Any?): Boolean {
      return other is ChildNodeInsertedEventDataImpl && parentNodeId == other.parentNodeId && previousNodeId ==
        other.previousNodeId && _node == other._node
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "previousNodeId" -> previousNodeId = reader.nextInt()
          "node" -> _node = NodeValueImpl(reader, null)
          "parentNodeId" -> parentNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ChildNodeRemovedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ChildNodeRemovedEventData {
    override var parentNodeId: Int = -1

    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is ChildNodeRemovedEventDataImpl && parentNodeId == other.parentNodeId && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          "parentNodeId" -> parentNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class CollectClassNamesFromSubtreeResultImpl(reader: JsonReaderEx, preReadName: String?) :
    CollectClassNamesFromSubtreeResult {
    /**
     * Read with JsonReaders.nextList. Absence makes classNames() throw rather than return an empty
     * list.
     */
    private var _classNames: List<String>? = null

    override fun classNames(): List<String> = _classNames!!

    override fun equals(other: Any?): Boolean {
      return other is CollectClassNamesFromSubtreeResultImpl && _classNames == other._classNames
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "classNames" -> _classNames = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class DistributedNodesUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) :
    DistributedNodesUpdatedEventData {
    override var insertionPointId: Int = -1

    private var _distributedNodes: List<BackendNodeValue>? = null

    /**
     * Throws if "distributedNodes" was absent. An empty JSON array yields an empty list instead.
     */
    override fun distributedNodes(): List<BackendNodeValue> = _distributedNodes!!

    override fun equals(other: Any?): Boolean {
      return other is DistributedNodesUpdatedEventDataImpl && insertionPointId == other.insertionPointId && _distributedNodes ==
        other._distributedNodes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "distributedNodes" -> _distributedNodes = JsonReaders.readObjectArray(reader, BackendNodeValueFactory())
          "insertionPointId" -> insertionPointId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetAttributesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetAttributesResult {
    private var _attributes: List<String>? = null

    /**
     * Throws if "attributes" was absent.
     */
    override fun attributes(): List<String> = _attributes!!

    override fun equals(other: Any?): Boolean {
      return other is GetAttributesResultImpl && _attributes == other._attributes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "attributes" -> _attributes = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetBoxModelResultImpl(reader: JsonReaderEx, preReadName: String?) : GetBoxModelResult {
    private var _model: BoxModelValue? = null

    /**
     * The nested object is parsed by BoxModelValueImpl, which consumes it through its closing brace before this
     * loop reads the next key.
     */
    override fun model(): BoxModelValue = _model!!

    override fun equals(other: Any?): Boolean {
      return other is GetBoxModelResultImpl && _model == other._model
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "model" -> _model = BoxModelValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetDocumentResultImpl(reader: JsonReaderEx, preReadName: String?) : GetDocumentResult {
    private var _root: NodeValue? = null

    /**
     * Throws if "root" was absent.
     */
    override fun root(): NodeValue = _root!!

    override fun equals(other: Any?): Boolean {
      return other is GetDocumentResultImpl && _root == other._root
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "root" -> _root = NodeValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetFlattenedDocumentResultImpl(reader: JsonReaderEx, preReadName: String?) :
    GetFlattenedDocumentResult {
    private var _nodes: List<NodeValue>? = null

    /**
     * Throws if "nodes" was absent. An empty array gives an empty list.
     */
    override fun nodes(): List<NodeValue> = _nodes!!

    override fun equals(other: Any?): Boolean {
      return other is GetFlattenedDocumentResultImpl && _nodes == other._nodes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodes" -> _nodes = JsonReaders.readObjectArray(reader, NodeValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetOuterHTMLResultImpl(reader: JsonReaderEx, preReadName: String?) : GetOuterHTMLResult {
    private var _outerHTML: String? = null

    /**
     * Throws if "outerHTML" was absent. An empty string is kept as is.
     */
    override fun outerHTML(): String = _outerHTML!!

    override fun equals(other: Any?): Boolean {
      return other is GetOuterHTMLResultImpl && _outerHTML == other._outerHTML
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "outerHTML" -> _outerHTML = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetSearchResultsResultImpl(reader: JsonReaderEx, preReadName: String?) : GetSearchResultsResult {
    private var _nodeIds: IntArray? = null


    override fun nodeIds(): IntArray {
      // Throws NullPointerException when the payload had no "nodeIds" key.
      return _nodeIds!!
    }

    override fun equals(other: Any?): Boolean {
      return other is GetSearchResultsResultImpl && _nodeIds == other._nodeIds
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeIds" -> _nodeIds = readIntArray(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class InlineStyleInvalidatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InlineStyleInvalidatedEventData {
    private var _nodeIds: IntArray? = null


    override fun nodeIds(): IntArray {
      return _nodeIds!!
    }

    override fun equals(other: Any?): Boolean {
      return other is InlineStyleInvalidatedEventDataImpl && _nodeIds == other._nodeIds
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeIds" -> _nodeIds = readIntArray(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class MoveToResultImpl(reader: JsonReaderEx, preReadName: String?) : MoveToResult {
    private var _nodeId: Int = -1


    override fun nodeId(): Int {
      return _nodeId
    }

    override fun equals(other: Any?): Boolean {
      return other is MoveToResultImpl && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * Parses a DOM node recursively. contentDocument, templateContent, importedDocument and the node
   * lists each consume their own nested object, so nesting depth follows the JSON.
   */
  private class NodeValueImpl(reader: JsonReaderEx, preReadName: String?) : NodeValue {
    private var _localName: String? = null
    private var _nodeName: String? = null
    private var _nodeValue: String? = null
    /**
     * Optional fields stay null, or -1 for ints and false for isSVG, when their key is absent.
     */
    override var attributes: List<String>? = null
    override var backendNodeId: Int = -1
    override var baseURL: String? = null
    override var childNodeCount: Int = -1
    override var children: List<NodeValue>? = null
    override var contentDocument: NodeValue? = null
    override var distributedNodes: List<BackendNodeValue>? = null
    override var documentURL: String? = null
    override var frameId: String? = null
    override var importedDocument: NodeValue? = null
    override var internalSubset: String? = null
    override var isSVG: Boolean = false
    override var name: String? = null
    override var nodeId: Int = -1
    override var nodeType: Int = -1
    override var parentId: Int = -1
    override var pseudoElements: List<NodeValue>? = null
    override var pseudoType: PseudoType? = null
    override var publicId: String? = null
    override var shadowRootType: ShadowRootType? = null
    override var shadowRoots: List<NodeValue>? = null
    override var systemId: String? = null
    override var templateContent: NodeValue? = null
    override var value: String? = null
    override var xmlVersion: String? = null

    override fun localName(): String {
      // localName, nodeName and nodeValue are read with nextString and these accessors throw
      // NullPointerException when the key never appeared.
      return _localName!!
    }

    override fun nodeName(): String {
      return _nodeName!!
    }

    override fun nodeValue(): String {
      return _nodeValue!!
    }

    override fun equals(other: Any?): Boolean {
      return other is NodeValueImpl && backendNodeId == other.backendNodeId && childNodeCount == other.childNodeCount && isSVG == other.isSVG && nodeId == other.nodeId && nodeType == other.nodeType && parentId == other.parentId && pseudoType == other.pseudoType && shadowRootType == other.shadowRootType && baseURL == other.baseURL && documentURL == other.documentURL && frameId == other.frameId && internalSubset == other.internalSubset && name == other.name && publicId == other.publicId && systemId == other.systemId && value == other.value && xmlVersion == other.xmlVersion && _localName == other._localName && _nodeName == other._nodeName && _nodeValue == other._nodeValue && attributes == other.attributes && children == other.children && contentDocument == other.contentDocument && distributedNodes == other.distributedNodes && importedDocument == other.importedDocument && pseudoElements == other.pseudoElements && shadowRoots == other.shadowRoots && templateContent == other.templateContent
    }

    init {
      // The int fields start at -1 so that an absent key can be told apart from a real value.
      backendNodeId = -1
      childNodeCount = -1
      nodeId = -1
      nodeType = -1
      parentId = -1

      // This local `name` shadows the `name` property, so the "name" branch below has to assign
      // through `this.name`.
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      // Keys that are not listed, including ones added later to the protocol, are skipped with
      // skipValue so that parsing can continue past them.
      while (name != null) {
        when (name) {
          "shadowRoots" -> shadowRoots = readObjectArray(reader, NodeValueFactory())
          "localName" -> _localName = reader.nextString()
          "nodeId" -> nodeId = reader.nextInt()
          "contentDocument" -> contentDocument = NodeValueImpl(reader, null)
          "pseudoElements" -> pseudoElements = readObjectArray(reader, NodeValueFactory())
          "frameId" -> frameId = reader.nextNullableString()
          "templateContent" -> templateContent = NodeValueImpl(reader, null)
          "distributedNodes" -> distributedNodes = readObjectArray(reader, BackendNodeValueFactory())
          "baseURL" -> baseURL = reader.nextNullableString()
          "xmlVersion" -> xmlVersion = reader.nextNullableString()
          "name" -> this.name = reader.nextNullableString()
          "isSVG" -> isSVG = reader.nextBoolean()
          "value" -> value = reader.nextNullableString()
          "attributes" -> attributes = nextList(reader)
          "internalSubset" -> internalSubset = reader.nextNullableString()
          "nodeValue" -> _nodeValue = reader.nextString()
          "documentURL" -> documentURL = reader.nextNullableString()
          "childNodeCount" -> childNodeCount = reader.nextInt()
          "backendNodeId" -> backendNodeId = reader.nextInt()
          "shadowRootType" -> shadowRootType = readEnum(reader, ShadowRootType::class.java)
          "nodeName" -> _nodeName = reader.nextString()
          "nodeType" -> nodeType = reader.nextInt()
          "parentId" -> parentId = reader.nextInt()
          "publicId" -> publicId = reader.nextNullableString()
          "pseudoType" -> pseudoType = readEnum(reader, PseudoType::class.java)
          "children" -> children = readObjectArray(reader, NodeValueFactory())
          "importedDocument" -> importedDocument = NodeValueImpl(reader, null)
          "systemId" -> systemId = reader.nextNullableString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class PerformSearchResultImpl(reader: JsonReaderEx, preReadName: String?) : PerformSearchResult {
    /**
     * -1 when "resultCount" is missing from the payload.
     */
    override var resultCount: Int = -1
    private var _searchId: String? = null


    override fun searchId(): String {
      // Throws NullPointerException when the payload had no "searchId" key.
      return _searchId!!
    }

    override fun equals(other: Any?): Boolean {
      return other is PerformSearchResultImpl && resultCount == other.resultCount && _searchId == other._searchId
    }

    init {
      resultCount = -1
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "resultCount" -> resultCount = reader.nextInt()
          "searchId" -> _searchId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class PseudoElementAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PseudoElementAddedEventData {
    override var parentId: Int = -1
    /**
     * Filled by a nested NodeValueImpl, which reads the whole "pseudoElement" object, including
     * its children.
     */
    private var _pseudoElement: NodeValue? = null


    override fun pseudoElement(): NodeValue {
      return _pseudoElement!!
    }

    override fun equals(other: Any?): Boolean {
      return other is PseudoElementAddedEventDataImpl && parentId == other.parentId && _pseudoElement == other._pseudoElement
    }

    init {
      // -1 when "parentId" is missing from the payload.
      parentId = -1
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "pseudoElement" -> _pseudoElement = NodeValueImpl(reader, null)
          "parentId" -> parentId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

    private class ShapeOutsideInfoValueImpl(reader: JsonReaderEx, preReadName: String?) : ShapeOutsideInfoValue {
        private var _marginShape: List<String>? = null
        /**
         * Throws if the input had no "marginShape" field. The same applies to bounds() and
         * shape().
         */
        override fun marginShape() = _marginShape!!

        private var _bounds: DoubleArray? = null
        override fun bounds() = _bounds!!

        private var _shape: List<String>? = null
        override fun shape() = _shape!!

        /**
         * When preReadName is non-null, the caller has already entered the object and consumed its
         * first field name, so only the value is left to read. Otherwise this opens the object
         * itself and fetches the first name. An empty object leaves name null, and only endObject
         * runs.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                // Every branch must consume exactly one value, and unknown names go to skipValue.
                // Otherwise the next nextNameOrNull call would land in the middle of a value and
                // lose its place in the stream.
                when (name) {
                    "bounds" -> _bounds = JsonReaders.readDoubleArray(reader)

                    "shape" -> _shape = JsonReaders.nextList(reader)

                    "marginShape" -> _marginShape = JsonReaders.nextList(reader)

                    else -> reader.skipValue()
                }
                // The loop ends when this yields null, after the last field of the object. The
                // endObject below then closes the object that was opened here or by the caller.
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }

        /**
         * Lists are compared element by element. Bounds use == on DoubleArray.
         */
        override fun equals(other: Any?) = other is ShapeOutsideInfoValueImpl &&
          _bounds == other._bounds &&
          _marginShape == other._marginShape &&
          _shape == other._shape
    }

    private class ShadowRootPoppedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ShadowRootPoppedEventData {
        /**
         * Both ids default to -1, so an event missing either field still builds, and the missing
         * field reads as -1.
         */
        override var rootId = -1

        override var hostId = -1

        override fun equals(other: Any?) = other is ShadowRootPoppedEventDataImpl &&
          hostId == other.hostId &&
          rootId == other.rootId

        /**
         * Same reading pattern as ShapeOutsideInfoValueImpl. Fields may arrive in any order, and a
         * repeated name overwrites the earlier value.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "hostId" -> hostId = reader.nextInt()

                    "rootId" -> rootId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class ShadowRootPushedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ShadowRootPushedEventData {
        override var hostId = -1

        private var _root: NodeValue? = null
        /**
         * Throws if "root" was absent. hostId instead keeps -1 when "hostId" is missing.
         */
        override fun root() = _root!!

        override fun equals(other: Any?) = other is ShadowRootPushedEventDataImpl &&
          hostId == other.hostId &&
          _root == other._root

        /**
         * A "root" field is handed to NodeValueImpl with a null name, so the nested object is read
         * through its own closing brace before the outer loop continues.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "hostId" -> hostId = reader.nextInt()

                    "root" -> _root = NodeValueImpl(reader, null)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class SetNodeNameResultImpl(reader: JsonReaderEx, preReadName: String?) : SetNodeNameResult {
        /**
         * -1 stands in for a missing "nodeId". nodeId() returns it rather than throwing, so
         * callers must check for it.
         */
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is SetNodeNameResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeId" -> _nodeId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class SetChildNodesEventDataImpl(reader: JsonReaderEx, preReadName: String?) : SetChildNodesEventData {
        override var parentId = -1

        private var _nodes: List<NodeValue>? = null
        /**
         * Throws if "nodes" was absent. An empty JSON array gives an empty list.
         */
        override fun nodes() = _nodes!!

        override fun equals(other: Any?) = other is SetChildNodesEventDataImpl &&
          parentId == other.parentId &&
          _nodes == other._nodes

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "parentId" -> parentId = reader.nextInt()

                    "nodes" -> _nodes = JsonReaders.readObjectArray(reader, NodeValueFactory())

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class ResolveNodeResultImpl(reader: JsonReaderEx, preReadName: String?) : ResolveNodeResult {
        private var _object: RemoteObjectValue? = null
        /**
         * The accessor is backquoted because object is a Kotlin keyword. It throws if the "object"
         * field was absent.
         */
        override fun `object`() = _object!!

        override fun equals(other: Any?) = other is ResolveNodeResultImpl && _object == other._object

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "object" -> _object = RemoteObjectValueImpl(reader, null)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class RequestNodeResultImpl(reader: JsonReaderEx, preReadName: String?) : RequestNodeResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is RequestNodeResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeId" -> _nodeId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class RectValueImpl(reader: JsonReaderEx, preReadName: String?) : RectValue {
        /**
         * NaN marks a coordinate that never appeared in the input. NaN == NaN is false for Double,
         * so a rect missing any coordinate is not equal even to itself under equals.
         */
        override var height = java.lang.Double.NaN

        override var width = java.lang.Double.NaN

        override var x = java.lang.Double.NaN

        override var y = java.lang.Double.NaN

        /**
         * Plain Double comparison, so -0.0 and 0.0 count as equal here.
         */
        override fun equals(other: Any?) = other is RectValueImpl &&
          height == other.height &&
          width == other.width &&
          x == other.x &&
          y == other.y

        /**
         * Duplicate keys keep the last value read. Keys may come in any order.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "height" -> height = reader.nextDouble()

                    "x" -> x = reader.nextDouble()

                    "y" -> y = reader.nextDouble()

                    "width" -> width = reader.nextDouble()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class QuerySelectorResultImpl(reader: JsonReaderEx, preReadName: String?) : QuerySelectorResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is QuerySelectorResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeId" -> _nodeId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class QuerySelectorAllResultImpl(reader: JsonReaderEx, preReadName: String?) : QuerySelectorAllResult {
        /**
         * Throws if "nodeIds" was absent. The same holds for
         * PushNodesByBackendIdsToFrontendResultImpl.
         */
        private var _nodeIds: IntArray? = null
        override fun nodeIds() = _nodeIds!!

        override fun equals(other: Any?) = other is QuerySelectorAllResultImpl && _nodeIds == other._nodeIds

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeIds" -> _nodeIds = JsonReaders.readIntArray(reader)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class PushNodesByBackendIdsToFrontendResultImpl(reader: JsonReaderEx, preReadName: String?) : PushNodesByBackendIdsToFrontendResult {
        private var _nodeIds: IntArray? = null
        override fun nodeIds() = _nodeIds!!

        override fun equals(other: Any?) = other is PushNodesByBackendIdsToFrontendResultImpl && _nodeIds == other._nodeIds

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeIds" -> _nodeIds = JsonReaders.readIntArray(reader)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class PushNodeByPathToFrontendResultImpl(reader: JsonReaderEx, preReadName: String?) : PushNodeByPathToFrontendResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is PushNodeByPathToFrontendResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeId" -> _nodeId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class PseudoElementRemovedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PseudoElementRemovedEventData {
        /**
         * -1 means the field was not present. Two events that both lack the same field therefore
         * compare equal on it.
         */
        override var pseudoElementId = -1

        override var parentId = -1

        override fun equals(other: Any?) = other is PseudoElementRemovedEventDataImpl &&
          parentId == other.parentId &&
          pseudoElementId == other.pseudoElementId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "pseudoElementId" -> pseudoElementId = reader.nextInt()

                    "parentId" -> parentId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

  private class EventListenerValueFactory : ObjectFactory<EventListenerValue>() {
    override fun read(reader: JsonReaderEx): EventListenerValue {
      // Passes null as preReadName so each array element opens its own object.
      return EventListenerValueImpl(reader, null)
    }
  }

  private class EventListenerValueImpl(reader: JsonReaderEx, preReadName: String?) : EventListenerValue {
    private var _type: String? = null
    /**
     * Throws until _type has been assigned. scriptId() behaves the same way.
     */
    override fun type() = _type!!

    override var useCapture = false

    override var passive = false

    override var once = false

    override fun scriptId() = _scriptId!!

    private var _scriptId: String? = null

    /**
     * columnNumber, lineNumber and backendNodeId start at -1, which marks a number the message did
     * not carry.
     */
    override var lineNumber = -1

    override var columnNumber = -1

    override var handler: RemoteObjectValue? = null

    override var originalHandler: RemoteObjectValue? = null

    override var backendNodeId = -1

    /**
     * Compares every stored field, including the nullable handlers. Two null handlers count as
     * equal.
     */
    override fun equals(other: Any?) = other is EventListenerValueImpl &&
      backendNodeId == other.backendNodeId &&
      columnNumber == other.columnNumber &&
      lineNumber == other.lineNumber &&
      once == other.once &&
      passive == other.passive &&
      useCapture == other.useCapture &&
      _scriptId == other._scriptId &&
      _type == other._type &&
      handler == other.handler &&
      originalHandler == other.originalHandler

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
          "passive" -> passive = reader.nextBoolean()
          "type" -> _type = reader.nextString()
          "handler" -> handler = RemoteObjectValueImpl(reader, null)
          "columnNumber" -> columnNumber = reader.nextInt()
          "backendNodeId" -> backendNodeId = reader.nextInt()
          "lineNumber" -> lineNumber = reader.nextInt()
          "useCapture" -> useCapture = reader.nextBoolean()
          "originalHandler" -> originalHandler = RemoteObjectValueImpl(reader, null)
          "once" -> once = reader.nextBoolean()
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
          "stackTrace" -> stackTrace = StackTraceValueImpl(reader, null)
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

  /**
   * Event data built by reading the reader's current object once, in the constructor.
   */
  private class EventSourceMessageReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : EventSourceMessageReceivedEventData {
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
     * Equality covers only the parsed fields of another EventSourceMessageReceivedEventDataImpl. It is not affected by the reader or
     * by skipped keys.
     */
    override fun equals(other: Any?): Boolean = other is EventSourceMessageReceivedEventDataImpl &&
      _requestId == other._requestId &&
      _eventName == other._eventName &&
      _eventId == other._eventId &&
      _data == other._data &&
      timestamp == other.timestamp
  }

  /**
   * Cookie list result. Each element is parsed by a fresh CookieValueFactory, so an array of n objects gives a
   * list of n CookieValueImpl values.
   */
  private class GetAllCookiesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetAllCookiesResult {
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
          "cookies" -> _cookies = JsonReaders.readObjectArray<CookieValue>(reader, CookieValueFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is GetAllCookiesResultImpl &&
      _cookies == other._cookies
  }

  /**
   * Holds the tableNames string list. If the key is absent, tableNames() throws.
   */
  private class GetCertificateResultImpl(reader: JsonReaderEx, preReadName: String?) : GetCertificateResult {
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

    override fun equals(other: Any?): Boolean = other is GetCertificateResultImpl &&
      _tableNames == other._tableNames
  }

  /**
   * Parsed the same way as GetAllCookiesResultImpl. Only the implemented interface differs.
   */
  private class GetCookiesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetCookiesResult {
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
          "cookies" -> _cookies = JsonReaders.readObjectArray<CookieValue>(reader, CookieValueFactory())
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is GetCookiesResultImpl &&
      _cookies == other._cookies
  }

  private class GetResponseBodyResultImpl(reader: JsonReaderEx, preReadName: String?) : GetResponseBodyResult {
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

    override fun equals(other: Any?): Boolean = other is GetResponseBodyResultImpl &&
      _body == other._body &&
      base64Encoded == other.base64Encoded
  }

  /**
   * Only type is required. The other fields keep their defaults when their keys are missing.
   */
  private class InitiatorValueImpl(reader: JsonReaderEx, preReadName: String?) : InitiatorValue {
    private var _type: InitiatorValue.Type? = null
    override fun type(): InitiatorValue.Type {
      return _type!!
    }

    /**
     * Null when no stack key is present. Otherwise it is parsed in place by StackTraceValueImpl from the nested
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
          "stack" -> stack = StackTraceValueImpl(reader, null)
          "url" -> url = reader.nextNullableString()
          "lineNumber" -> lineNumber = reader.nextDouble()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is InitiatorValueImpl &&
      _type == other._type &&
      stack == other.stack &&
      url == other.url &&
      lineNumber == other.lineNumber
  }

  private class LoadingFailedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : LoadingFailedEventData {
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

    override fun equals(other: Any?): Boolean = other is LoadingFailedEventDataImpl &&
      _requestId == other._requestId &&
      timestamp == other.timestamp &&
      _type == other._type &&
      _errorText == other._errorText &&
      canceled == other.canceled &&
      blockedReason == other.blockedReason
  }

  private class LoadingFinishedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : LoadingFinishedEventData {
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

    override fun equals(other: Any?): Boolean = other is LoadingFinishedEventDataImpl &&
      _requestId == other._requestId &&
      timestamp == other.timestamp &&
      encodedDataLength == other.encodedDataLength
  }

  /**
   * interceptionId, request and resourceType are required through their accessors. The redirect
   * and auth fields stay at their defaults unless their keys are present.
   */
  private class RequestInterceptedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : RequestInterceptedEventData {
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
     * Null unless an authChallenge object is present. Otherwise it is parsed by AuthChallengeValueImpl.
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
          "request" -> _request = RequestValueImpl(reader, null)
          "resourceType" -> _resourceType = JsonReaders.readEnum(reader, ResourceType::class.java)
          "redirectHeaders" -> redirectHeaders = JsonReaders.readMap(reader, null)
          "redirectStatusCode" -> redirectStatusCode = reader.nextInt()
          "redirectUrl" -> redirectUrl = reader.nextNullableString()
          "authChallenge" -> authChallenge = AuthChallengeValueImpl(reader, null)
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is RequestInterceptedEventDataImpl &&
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
  private class RequestServedFromCacheEventDataImpl(reader: JsonReaderEx, preReadName: String?) : RequestServedFromCacheEventData {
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

    override fun equals(other: Any?): Boolean = other is RequestServedFromCacheEventDataImpl &&
      _requestId == other._requestId
  }

/**
 * preReadName is either null, when the reader sits before the object, or the first key of an
 * object already opened by the caller.
 */
private class RequestValueImpl(reader: JsonReaderEx, preReadName: String?) : RequestValue {
  /**
   * Required fields are checked only on access. Parsing succeeds without the key, and this
   * accessor throws NullPointerException on its first call.
   */
  override fun url() = _url!!

  // enum
  override fun initialPriority() = _initialPriority!!

  /**
   * Both an explicit JSON null and a missing key leave this null.
   */
  override var postData: String? = null

  // enum
  override fun referrerPolicy() = _referrerPolicy!!

  override fun headers() = _headers!!

  override var mixedContentType: String? = null

  override var isLinkPreload = false

  override fun method() = _method!!

  private var _url: String? = null

  // enum
  private var _initialPriority: ResourcePriority? = null

  // enum
  private var _referrerPolicy: RequestValue.ReferrerPolicy? = null

  private var _headers: Map<String, String>? = null

  private var _method: String? = null

  init {
    // a non-null preReadName means the object is already open and its first key consumed
    var name = preReadName
    // When no key was read by the caller, this opens the object. For an empty object beginObject
    // still runs, name stays null, the loop is skipped and endObject below closes it.
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    // Keys may arrive in any order. A repeated key overwrites the earlier value, and unlisted keys
    // are skipped along with their whole value, so added protocol fields do not break parsing.
    while (name != null) {
      when (name) {
        "method" -> _method = reader.nextString()

        "url" -> _url = reader.nextString()

        "isLinkPreload" -> isLinkPreload = reader.nextBoolean()

        "initialPriority" -> _initialPriority = JsonReaders.readEnum(reader, ResourcePriority::class.java)

        "postData" -> postData = reader.nextNullableString()

        "mixedContentType" -> mixedContentType = reader.nextNullableString()

        "headers" -> _headers = JsonReaders.readMap(reader, null)

        "referrerPolicy" -> _referrerPolicy = JsonReaders.readEnum(reader, RequestValue.ReferrerPolicy::class.java)

        else -> reader.skipValue()
      }
      // nextNameOrNull yields null at the closing brace, which ends the loop. endObject then
      // consumes that brace, so the enclosing parser resumes right after this object.
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  /**
   * Equality compares every parsed field. The header maps are compared by their entries.
   */
  override fun equals(other: Any?) = other is RequestValueImpl && isLinkPreload == other.isLinkPreload && _initialPriority == other._initialPriority && _referrerPolicy == other._referrerPolicy && mixedContentType == other.mixedContentType && postData == other.postData && _method == other._method && _url == other._url && _headers == other._headers
}

private class RequestWillBeSentEventDataImpl(reader: JsonReaderEx, preReadName: String?) : RequestWillBeSentEventData {
  override var redirectResponse: ResponseValue? = null

  override var frameId: String? = null

  override fun initiator() = _initiator!!

  override var type: ResourceType? = null

  /**
   * NaN stays here when the message has no timestamp, so a missing value is not mistaken for 0.0.
   */
  override var timestamp = Double.NaN

  override var wallTime = Double.NaN

  override fun documentURL() = _documentURL!!

  override fun requestId() = _requestId!!

  override fun request() = _request!!

  override fun loaderId() = _loaderId!!

  /**
   * The initiator is parsed as a nested object with its own reader class, in the same pass as the
   * other keys.
   */
  private var _initiator: InitiatorValue? = null

  private var _documentURL: String? = null

  private var _requestId: String? = null

  private var _request: RequestValue? = null

  private var _loaderId: String? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "redirectResponse" -> redirectResponse = ResponseValueImpl(reader, null)

        "frameId" -> frameId = reader.nextNullableString()

        "initiator" -> _initiator = InitiatorValueImpl(reader, null)

        "type" -> type = JsonReaders.readEnum(reader, ResourceType::class.java)

        "timestamp" -> timestamp = reader.nextDouble()

        "wallTime" -> wallTime = reader.nextDouble()

        "documentURL" -> _documentURL = reader.nextString()

        "requestId" -> _requestId = reader.nextString()

        "request" -> _request = RequestValueImpl(reader, null)

        "loaderId" -> _loaderId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is RequestWillBeSentEventDataImpl && timestamp == other.timestamp && type == other.type && wallTime == other.wallTime && frameId == other.frameId && _documentURL == other._documentURL && _loaderId == other._loaderId && _requestId == other._requestId && redirectResponse == other.redirectResponse && _initiator == other._initiator && _request == other._request
}

/**
 * The required newPriority and requestId throw on access when absent. A missing timestamp stays
 * NaN.
 */
private class ResourceChangedPriorityEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResourceChangedPriorityEventData {
  // enum
  override fun newPriority() = _newPriority!!

  override fun requestId() = _requestId!!

  override var timestamp = Double.NaN

  private var _newPriority: ResourcePriority? = null

  private var _requestId: String? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "timestamp" -> timestamp = reader.nextDouble()

        "newPriority" -> _newPriority = JsonReaders.readEnum(reader, ResourcePriority::class.java)

        "requestId" -> _requestId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResourceChangedPriorityEventDataImpl && timestamp == other.timestamp && _newPriority == other._newPriority && _requestId == other._requestId
}

private class ResourceTimingValueImpl(reader: JsonReaderEx, preReadName: String?) : ResourceTimingValue {
  /**
   * Every timing field starts as NaN, so a field the message leaves out can be told apart from a
   * reported 0.0.
   */
  override var connectEnd = Double.NaN

  override var connectStart = Double.NaN

  override var dnsEnd = Double.NaN

  override var dnsStart = Double.NaN

  override var proxyEnd = Double.NaN

  override var proxyStart = Double.NaN

  override var pushEnd = Double.NaN

  override var pushStart = Double.NaN

  override var receiveHeadersEnd = Double.NaN

  override var requestTime = Double.NaN

  override var sendEnd = Double.NaN

  override var sendStart = Double.NaN

  override var sslEnd = Double.NaN

  override var sslStart = Double.NaN

  override var workerReady = Double.NaN

  override var workerStart = Double.NaN

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "proxyStart" -> proxyStart = reader.nextDouble()

        "dnsEnd" -> dnsEnd = reader.nextDouble()

        "proxyEnd" -> proxyEnd = reader.nextDouble()

        "sslEnd" -> sslEnd = reader.nextDouble()

        "receiveHeadersEnd" -> receiveHeadersEnd = reader.nextDouble()

        "pushStart" -> pushStart = reader.nextDouble()

        "connectEnd" -> connectEnd = reader.nextDouble()

        "pushEnd" -> pushEnd = reader.nextDouble()

        "sendStart" -> sendStart = reader.nextDouble()

        "dnsStart" -> dnsStart = reader.nextDouble()

        "sslStart" -> sslStart = reader.nextDouble()

        "workerReady" -> workerReady = reader.nextDouble()

        "workerStart" -> workerStart = reader.nextDouble()

        "requestTime" -> requestTime = reader.nextDouble()

        "connectStart" -> connectStart = reader.nextDouble()

        "sendEnd" -> sendEnd = reader.nextDouble()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResourceTimingValueImpl && connectEnd == other.connectEnd && connectStart == other.connectStart && dnsEnd == other.dnsEnd && dnsStart == other.dnsStart && proxyEnd == other.proxyEnd && proxyStart == other.proxyStart && pushEnd == other.pushEnd && pushStart == other.pushStart && receiveHeadersEnd == other.receiveHeadersEnd && requestTime == other.requestTime && sendEnd == other.sendEnd && sendStart == other.sendStart && sslEnd == other.sslEnd && sslStart == other.sslStart && workerReady == other.workerReady && workerStart == other.workerStart
}

/**
 * response, type, loaderId and requestId are required. frameId and timestamp may be absent.
 */
private class ResponseReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ResponseReceivedEventData {
  override fun loaderId() = _loaderId!!

  override var timestamp = Double.NaN

  override fun requestId() = _requestId!!

  override fun type() = _type!!

  override fun response() = _response!!

  override var frameId: String? = null

  private var _loaderId: String? = null

  private var _requestId: String? = null

  private var _type: ResourceType? = null

  private var _response: ResponseValue? = null

  init {
    var name = preReadName
    if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
      name = reader.nextName()
    }

    while (name != null) {
      when (name) {
        "frameId" -> frameId = reader.nextNullableString()

        "response" -> _response = ResponseValueImpl(reader, null)

        "type" -> _type = JsonReaders.readEnum(reader, ResourceType::class.java)

        "timestamp" -> timestamp = reader.nextDouble()

        "requestId" -> _requestId = reader.nextString()

        "loaderId" -> _loaderId = reader.nextString()

        else -> reader.skipValue()
      }
      name = reader.nextNameOrNull()
    }
    reader.endObject()
  }

  override fun equals(other: Any?) = other is ResponseReceivedEventDataImpl && timestamp == other.timestamp && _type == other._type && frameId == other.frameId && _loaderId == other._loaderId && _requestId == other._requestId && _response == other._response
}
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
    private var _certificateId: Int = -1
    override fun certificateId(): Int = _certificateId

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
          "certificateId" -> _certificateId = reader.nextInt()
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

  private class WebSocketCreatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketCreatedEventData {
    private var _requestId: String? = null
    private var _url: String? = null
    override var initiator: InitiatorValue? = null
    /**
     * An absent requestId or url is not caught during parsing; the accessor throws
     * NullPointerException on first use. initiator is optional and stays null.
     */
    override fun requestId(): String = _requestId!!
    override fun url(): String = _url!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketCreatedEventDataImpl && _requestId == other._requestId
                && _url == other._url
                && initiator == other.initiator
    }

    init {
      // A non-null preReadName means the caller already opened the object and read its first name,
      // so reading starts at that name's value. With null, this constructor opens the object
      // itself. An empty object leaves nextName null and the loop never runs.
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        // Keys may arrive in any order. Unknown keys are skipped, so extra fields in the message
        // do not break reading. A repeated key keeps its last value.
        when (nextName) {
          "initiator" -> initiator = InitiatorValueImpl(reader, null)
          "url" -> _url = reader.nextString()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        // Null means the object has no more names, which ends the loop.
        nextName = reader.nextNameOrNull()
      }
      // This closes the object whether it was opened above or by the caller that passed
      // preReadName.
      reader.endObject()
    }
  }

  private class WebSocketFrameErrorEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameErrorEventData {
    /**
     * NaN is kept when timestamp is absent. Because NaN never equals NaN, equals returns false for
     * any instance without a timestamp, even when compared with itself.
     */
    override var timestamp: Double = Double.NaN
    private var _errorMessage: String? = null
    private var _requestId: String? = null
    override fun errorMessage(): String = _errorMessage!!
    override fun requestId(): String = _requestId!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketFrameErrorEventDataImpl && timestamp == other.timestamp
                && _errorMessage == other._errorMessage
                && _requestId == other._requestId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          "errorMessage" -> _errorMessage = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketFrameReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameReceivedEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketFrameValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketFrameValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketFrameReceivedEventDataImpl && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        // Nested values are parsed with a null preReadName, so each one opens and closes its own
        // object on the shared reader and leaves it right after that value.
        when (nextName) {
          "response" -> _response = WebSocketFrameValueImpl(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketFrameSentEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameSentEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketFrameValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketFrameValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketFrameSentEventDataImpl && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "response" -> _response = WebSocketFrameValueImpl(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketFrameValueImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketFrameValue {
    override var mask: Boolean = false
    /**
     * opcode uses the same NaN default, so a frame without an opcode is never equal to another
     * frame, itself included. mask is false when absent.
     */
    override var opcode: Double = Double.NaN
    private var _payloadData: String? = null
    /**
     * Throws NullPointerException on use if payloadData was missing from the frame.
     */
    override fun payloadData(): String = _payloadData!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketFrameValueImpl && mask == other.mask
                && opcode == other.opcode
                && _payloadData == other._payloadData
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "opcode" -> opcode = reader.nextDouble()
          "mask" -> mask = reader.nextBoolean()
          "payloadData" -> _payloadData = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketHandshakeResponseReceivedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketHandshakeResponseReceivedEventData {
    override var timestamp: Double = Double.NaN
    private var _requestId: String? = null
    private var _response: WebSocketResponseValue? = null
    override fun requestId(): String = _requestId!!
    override fun response(): WebSocketResponseValue = _response!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketHandshakeResponseReceivedEventDataImpl && timestamp == other.timestamp
                && _requestId == other._requestId
                && _response == other._response
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "response" -> _response = WebSocketResponseValueImpl(reader, null)
          "timestamp" -> timestamp = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketRequestValueImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketRequestValue {
    private var _headers: Map<String, String>? = null
    /**
     * headers is required; a request object without it fails on first access, not while parsing.
     */
    override fun headers(): Map<String, String> = _headers!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketRequestValueImpl && _headers == other._headers
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "headers" -> _headers = JsonReaders.readMap(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketResponseValueImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketResponseValue {
    private var _headers: Map<String, String>? = null
    /**
     * status also defaults to NaN, with the same effect on equals as timestamp.
     */
    override var status: Double = Double.NaN
    private var _statusText: String? = null
    /**
     * requestHeaders, requestHeadersText and headersText are optional and stay null when absent.
     * The two text fields also accept an explicit JSON null through nextNullableString.
     */
    override var requestHeaders: Map<String, String>? = null
    override var requestHeadersText: String? = null
    override var headersText: String? = null
    /**
     * headers and statusText are required; their accessors throw NullPointerException if the key
     * was missing.
     */
    override fun headers(): Map<String, String> = _headers!!
    override fun statusText(): String = _statusText!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketResponseValueImpl && status == other.status
                && headersText == other.headersText
                && requestHeadersText == other.requestHeadersText
                && _statusText == other._statusText
                && requestHeaders == other.requestHeaders
                && _headers == other._headers
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "requestHeaders" -> requestHeaders = JsonReaders.readMap(reader, null)
          "status" -> status = reader.nextDouble()
          "statusText" -> _statusText = reader.nextString()
          "headers" -> _headers = JsonReaders.readMap(reader, null)
          "headersText" -> headersText = reader.nextNullableString()
          "requestHeadersText" -> requestHeadersText = reader.nextNullableString()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class WebSocketWillSendHandshakeRequestEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WebSocketWillSendHandshakeRequestEventData {
    override var timestamp: Double = Double.NaN
    /**
     * wallTime also defaults to NaN, so an event missing it never compares equal.
     */
    override var wallTime: Double = Double.NaN
    private var _requestId: String? = null
    private var _request: WebSocketRequestValue? = null
    override fun request(): WebSocketRequestValue = _request!!
    override fun requestId(): String = _requestId!!
    override fun equals(other: Any?): Boolean {
      return other is WebSocketWillSendHandshakeRequestEventDataImpl && timestamp == other.timestamp
                && wallTime == other.wallTime
                && _requestId == other._requestId
                && _request == other._request
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "timestamp" -> timestamp = reader.nextDouble()
          "wallTime" -> wallTime = reader.nextDouble()
          "requestId" -> _requestId = reader.nextString()
          "request" -> _request = WebSocketRequestValueImpl(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetHighlightObjectForTestResultImpl(reader: JsonReaderEx, preReadName: String?) : GetHighlightObjectForTestResult {
    private var _highlight: GetHighlightObjectForTestResult.Highlight? = null
    /**
     * Throws NullPointerException on use if the result had no highlight key.
     */
    override fun highlight(): GetHighlightObjectForTestResult.Highlight = _highlight!!
    override fun equals(other: Any?): Boolean {
      return other is GetHighlightObjectForTestResultImpl && _highlight == other._highlight
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "highlight" -> _highlight = HighlightImpl(reader, null)
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class InspectNodeRequestedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InspectNodeRequestedEventData {
    /**
     * -1 is kept when backendNodeId is absent, so two events that both lack it compare equal.
     */
    override var backendNodeId: Int = -1
    override fun equals(other: Any?): Boolean {
      return other is InspectNodeRequestedEventDataImpl && backendNodeId == other.backendNodeId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "backendNodeId" -> backendNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class NodeHighlightRequestedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : NodeHighlightRequestedEventData {
    /**
     * -1 is kept when nodeId is absent, so two events that both lack it compare equal.
     */
    override var nodeId: Int = -1
    override fun equals(other: Any?): Boolean {
      return other is NodeHighlightRequestedEventDataImpl && nodeId == other.nodeId
    }

    init {
      var nextName = preReadName
      if (nextName == null) {
        if (reader.hasNext()) {
          val beginObject = reader.beginObject()
          if (beginObject.hasNext()) nextName = reader.nextName()
        }
      }
      while (nextName != null) {
        when (nextName) {
          "nodeId" -> nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        nextName = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  /**
   * Holds the identifier returned when a script is registered to run on load.
   */
  private class AddScriptToEvaluateOnLoadResultImpl(reader: JsonReaderEx, preReadName: String?) : AddScriptToEvaluateOnLoadResult {
    /**
     * The !! check runs only on access. A result without "identifier" still parses and throws
     * NullPointerException only when this is called.
     */
    override fun identifier(): String = _identifier!!

    private var _identifier: String? = null

    override fun equals(other: Any?): Boolean {
      return other is AddScriptToEvaluateOnLoadResultImpl && _identifier == other.`_identifier`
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

  private class AddScriptToEvaluateOnNewDocumentResultImpl(reader: JsonReaderEx, preReadName: String?) : AddScriptToEvaluateOnNewDocumentResult {
    override fun identifier(): String = _identifier!!

    private var _identifier: String? = null

    override fun equals(other: Any?): Boolean {
      return other is AddScriptToEvaluateOnNewDocumentResultImpl && _identifier == other.`_identifier`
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

  private class AppManifestErrorValueImpl(reader: JsonReaderEx, preReadName: String?) : AppManifestErrorValue {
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
      return other is AppManifestErrorValueImpl && column == other.column && critical == other.critical && line == other.line && _message == other.`_message`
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

  private class CaptureScreenshotResultImpl(reader: JsonReaderEx, preReadName: String?) : CaptureScreenshotResult {
    override fun data(): String = _data!!

    private var _data: String? = null

    override fun equals(other: Any?): Boolean {
      return other is CaptureScreenshotResultImpl && _data == other.`_data`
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
  private class CreateIsolatedWorldResultImpl(reader: JsonReaderEx, preReadName: String?) : CreateIsolatedWorldResult {
    override var executionContextId = -1

    override fun equals(other: Any?): Boolean {
      return other is CreateIsolatedWorldResultImpl && executionContextId == other.executionContextId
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

  private class DomContentEventFiredEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DomContentEventFiredEventData {
    /**
     * NaN stands for a missing timestamp, because 0 would be a valid reading.
     */
    override var timestamp = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other is DomContentEventFiredEventDataImpl && timestamp == other.timestamp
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

  private class FrameAttachedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameAttachedEventData {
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
      return other is FrameAttachedEventDataImpl && _frameId == other.`_frameId` && `_parentFrameId` == other.`_parentFrameId` && stack == other.stack
    }

    init {
      // Same reading scheme as AddScriptToEvaluateOnLoadResultImpl: pre-read name or open the object, skip unknown keys, last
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
          "stack" -> stack = StackTraceValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class FrameClearedScheduledNavigationEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameClearedScheduledNavigationEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameClearedScheduledNavigationEventDataImpl && _frameId == other.`_frameId`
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

  private class FrameDetachedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameDetachedEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameDetachedEventDataImpl && _frameId == other.`_frameId`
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

  private class FrameNavigatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameNavigatedEventData {
    override fun frame(): FrameValue = _frame!!

    private var _frame: FrameValue? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameNavigatedEventDataImpl && _frame == other.`_frame`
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
          "frame" -> _frame = FrameValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * This tree is recursive. childFrames holds more of these nodes read through FrameResourceTreeValueFactory, and it stays
   * null when the key is absent, unlike resources, which must be present.
   */
  private class FrameResourceTreeValueImpl(reader: JsonReaderEx, preReadName: String?) : FrameResourceTreeValue {
    override fun frame(): FrameValue = _frame!!

    override fun resources(): List<FrameResourceValue> = _resources!!

    /**
     * Null means "childFrames" was absent, while an empty list means it was sent with no entries.
     */
    override var childFrames: List<FrameResourceTreeValue>? = null

    private var _frame: FrameValue? = null

    private var _resources: List<FrameResourceValue>? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameResourceTreeValueImpl && childFrames == other.childFrames && _frame == other.`_frame` && _resources == other.`_resources`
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
          "resources" -> _resources = JsonReaders.readObjectArray(reader, FrameResourceValueFactory())
          "childFrames" -> childFrames = JsonReaders.readObjectArray(reader, FrameResourceTreeValueFactory())
          "frame" -> _frame = FrameValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class FrameResourceValueImpl(reader: JsonReaderEx, preReadName: String?) : FrameResourceValue {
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
      return other is FrameResourceValueImpl && canceled == other.canceled && contentSize == other.contentSize && failed == other.failed && lastModified == other.lastModified && _type == other.`_type` && _mimeType == other.`_mimeType` && _url == other.`_url`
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

  private class FrameScheduledNavigationEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameScheduledNavigationEventData {
    override fun frameId(): String = _frameId!!

    /**
     * NaN when the event carries no delay.
     */
    override var delay = Double.NaN

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameScheduledNavigationEventDataImpl && delay == other.delay && _frameId == other.`_frameId`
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

  private class FrameStartedLoadingEventDataImpl(reader: JsonReaderEx, preReadName: String?) : FrameStartedLoadingEventData {
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null

    override fun equals(other: Any?): Boolean {
      return other is FrameStartedLoadingEventDataImpl && _frameId == other.`_frameId`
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
   * Each reader class takes the same (reader, preReadName) pair, so the nested readers can all be
   * called the same way.
   */
  @Suppress("UNUSED_PARAMETER")
  private class FrameStoppedLoadingEventDataImpl : FrameStoppedLoadingEventData {
    /**
     * A required field. If "frameId" was absent, this throws NullPointerException on access rather
     * than while parsing.
     */
    override fun frameId(): String = _frameId!!

    private var _frameId: String? = null


    override fun equals(other: Any?) = other is FrameStoppedLoadingEventDataImpl && (_frameId == other._frameId)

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
  private class FrameValueImpl : FrameValue {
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
    override fun equals(other: Any?) = other is FrameValueImpl && (name == other.name) && (parentId == other.parentId) && (unreachableUrl == other.unreachableUrl) && (_id == other._id) && (_loaderId == other._loaderId) && (_mimeType == other._mimeType) && (_securityOrigin == other._securityOrigin) && (_url == other._url)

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
  private class GetAppManifestResultImpl : GetAppManifestResult {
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


    override fun equals(other: Any?) = other is GetAppManifestResultImpl && (data == other.data) && (_url == other._url) && (_errors == other._errors)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "errors" -> _errors = JsonReaders.readObjectArray(reader, AppManifestErrorValueFactory())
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
  private class PageGetCookiesResultImpl : org.jetbrains.wip.protocol.page.GetCookiesResult {
    override fun cookies(): List<CookieValue> = _cookies!!

    private var _cookies: List<CookieValue>? = null


    override fun equals(other: Any?) = other is PageGetCookiesResultImpl && (_cookies == other._cookies)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "cookies" -> _cookies = JsonReaders.readObjectArray(reader, CookieValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class GetLayoutMetricsResultImpl : GetLayoutMetricsResult {
    override fun contentSize(): RectValue = _contentSize!!

    override fun layoutViewport(): LayoutViewportValue = _layoutViewport!!

    override fun visualViewport(): VisualViewportValue = _visualViewport!!

    private var _contentSize: RectValue? = null

    private var _layoutViewport: LayoutViewportValue? = null

    private var _visualViewport: VisualViewportValue? = null


    override fun equals(other: Any?) = other is GetLayoutMetricsResultImpl && (_contentSize == other._contentSize) && (_layoutViewport == other._layoutViewport) && (_visualViewport == other._visualViewport)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "visualViewport" -> _visualViewport = VisualViewportValueImpl(reader, null)
          "contentSize" -> _contentSize = RectValueImpl(reader, null)
          "layoutViewport" -> _layoutViewport = LayoutViewportValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class GetNavigationHistoryResultImpl : GetNavigationHistoryResult {
    override fun entries(): List<NavigationEntryValue> = _entries!!

    /**
     * -1 marks an absent "currentIndex". A real value of -1 read from JSON cannot be told apart
     * from it.
     */
    override var currentIndex: Int = -1

    private var _entries: List<NavigationEntryValue>? = null


    override fun equals(other: Any?) = other is GetNavigationHistoryResultImpl && (currentIndex == other.currentIndex) && (_entries == other._entries)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "entries" -> _entries = JsonReaders.readObjectArray(reader, NavigationEntryValueFactory())
          "currentIndex" -> currentIndex = reader.nextInt()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class GetResourceContentResultImpl : GetResourceContentResult {
    override fun content(): String = _content!!

    /**
     * An absent "base64Encoded" reads as false, so the content is then treated as not encoded.
     */
    override var base64Encoded: Boolean = false

    private var _content: String? = null


    override fun equals(other: Any?) = other is GetResourceContentResultImpl && (base64Encoded == other.base64Encoded) && (_content == other._content)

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
  private class GetResourceTreeResultImpl : GetResourceTreeResult {
    override fun frameTree(): FrameResourceTreeValue = _frameTree!!

    private var _frameTree: FrameResourceTreeValue? = null


    override fun equals(other: Any?) = other is GetResourceTreeResultImpl && (_frameTree == other._frameTree)

    constructor(reader: JsonReaderEx, preReadName: String?) {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }

      while (_n != null) {
        when (_n) {
          "frameTree" -> _frameTree = FrameResourceTreeValueImpl(reader, null)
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
  private class InterstitialHiddenEventDataImpl : InterstitialHiddenEventData {
    constructor(reader: JsonReaderEx, preReadName: String?) {
      reader.skipValue()
    }
  }

  /**
   * Like InterstitialHiddenEventDataImpl, this consumes the event's value without reading any field.
   */
  @Suppress("UNUSED_PARAMETER")
  private class InterstitialShownEventDataImpl : InterstitialShownEventData {
    constructor(reader: JsonReaderEx, preReadName: String?) {
      reader.skipValue()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private class JavascriptDialogClosedEventDataImpl : JavascriptDialogClosedEventData {
    /**
     * An absent "result" reads as false, the same as a dialog closed with false.
     */
    override var result: Boolean = false


    override fun equals(other: Any?) = other is JavascriptDialogClosedEventDataImpl && (result == other.result)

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
  private class JavascriptDialogOpeningEventDataImpl : JavascriptDialogOpeningEventData {
    override fun message(): String = _message!!

    override fun type(): DialogType = _type!!

    private var _message: String? = null

    private var _type: DialogType? = null


    override fun equals(other: Any?) = other is JavascriptDialogOpeningEventDataImpl && (_type == other._type) && (_message == other._message)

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
  private class LayoutViewportValueImpl : LayoutViewportValue {
    /**
     * Each of the four ints defaults to -1 when its key is missing, so a missing field reads as
     * -1.
     */
    override var clientHeight: Int = -1

    override var clientWidth: Int = -1

    override var pageX: Int = -1

    override var pageY: Int = -1


    override fun equals(other: Any?) = other is LayoutViewportValueImpl && (clientHeight == other.clientHeight) && (clientWidth == other.clientWidth) && (pageX == other.pageX) && (pageY == other.pageY)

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
  private class LoadEventFiredEventDataImpl : LoadEventFiredEventData {
    /**
     * NaN marks a missing "timestamp".
     */
    override var timestamp: Double = Double.NaN


    /**
     * Because == on a Double follows IEEE rules, two instances that both lack a timestamp compare
     * unequal.
     */
    override fun equals(other: Any?) = other is LoadEventFiredEventDataImpl && (timestamp == other.timestamp)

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

  private class NavigateResultImpl(reader: JsonReaderEx, preReadName: String?) : NavigateResult {
    private var _frameId: String? = null

    /**
     * Throws NullPointerException if the object had no "frameId" key. The value is only checked
     * here, not while reading.
     */
    override fun frameId(): String = _frameId!!

    override fun equals(other: Any?): Boolean {
      return other is NavigateResultImpl && _frameId == other._frameId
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

  private class NavigationEntryValueImpl(reader: JsonReaderEx, preReadName: String?) : NavigationEntryValue {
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
      return other is NavigationEntryValueImpl && id == other.id && _transitionType == other._transitionType && _title == other._title && _url == other._url && _userTypedURL == other._userTypedURL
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

  private class NavigationRequestedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : NavigationRequestedEventData {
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
      return other is NavigationRequestedEventDataImpl && isInMainFrame == other.isInMainFrame && isRedirect == other.isRedirect && navigationId == other.navigationId && _url == other._url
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

  private class PrintToPDFResultImpl(reader: JsonReaderEx, preReadName: String?) : PrintToPDFResult {
    private var _data: String? = null

    override fun data(): String = _data!!

    override fun equals(other: Any?): Boolean {
      return other is PrintToPDFResultImpl && _data == other._data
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

  private class ScreencastFrameEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ScreencastFrameEventData {
    private var _metadata: ScreencastFrameMetadataValue? = null
    private var _data: String? = null
    /**
     * Stays -1 when "sessionId" is missing.
     */
    override var sessionId: Int = -1

    override fun metadata(): ScreencastFrameMetadataValue = _metadata!!

    override fun data(): String = _data!!

    override fun equals(other: Any?): Boolean {
      return other is ScreencastFrameEventDataImpl && _metadata == other._metadata && _data == other._data && sessionId == other.sessionId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        // "metadata" is parsed in place by ScreencastFrameMetadataValueImpl with a null key. ScreencastFrameMetadataValueImpl opens and closes the nested
        // object itself, so this loop then continues with the next key.
        when (name) {
          "metadata" -> _metadata = ScreencastFrameMetadataValueImpl(reader, null)
          "data" -> _data = reader.nextString()
          "sessionId" -> sessionId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ScreencastFrameMetadataValueImpl(reader: JsonReaderEx, preReadName: String?) : ScreencastFrameMetadataValue {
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
      return other is ScreencastFrameMetadataValueImpl && offsetTop == other.offsetTop && pageScaleFactor == other.pageScaleFactor && deviceWidth == other.deviceWidth && deviceHeight == other.deviceHeight && scrollOffsetX == other.scrollOffsetX && scrollOffsetY == other.scrollOffsetY && timestamp == other.timestamp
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

  private class ScreencastVisibilityChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ScreencastVisibilityChangedEventData {
    override var visible: Boolean = false

    override fun equals(other: Any?): Boolean {
      return other is ScreencastVisibilityChangedEventDataImpl && visible == other.visible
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

  private class SearchInResourceResultImpl(reader: JsonReaderEx, preReadName: String?) : SearchInResourceResult {
    /**
     * Stays null when "result" is missing, and then result() throws.
     */
    private var _result: List<SearchMatchValue>? = null

    override fun result(): List<SearchMatchValue> = _result!!

    override fun equals(other: Any?): Boolean {
      return other is SearchInResourceResultImpl && _result == other._result
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        // Builds the list one element at a time with a new SearchMatchValueFactory factory.
        when (name) {
          "result" -> _result = JsonReaders.readObjectArray(reader, SearchMatchValueFactory())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class VisualViewportValueImpl(reader: JsonReaderEx, preReadName: String?) : VisualViewportValue {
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
      return other is VisualViewportValueImpl && offsetX == other.offsetX && pageX == other.pageX && offsetY == other.offsetY && pageY == other.pageY && clientWidth == other.clientWidth && clientHeight == other.clientHeight && scale == other.scale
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

  private class AwaitPromiseResultImpl(reader: JsonReaderEx, preReadName: String?) : AwaitPromiseResult {
    private var _result: RemoteObjectValue? = null
    /**
     * This key is optional, so it is exposed as nullable and stays null when missing. In contrast,
     * result() requires "result" to be present.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun result(): RemoteObjectValue = _result!!

    override fun equals(other: Any?): Boolean {
      return other is AwaitPromiseResultImpl && _result == other._result && exceptionDetails == other.exceptionDetails
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext()) {
        if (reader.beginObject().hasNext()) name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "result" -> _result = RemoteObjectValueImpl(reader, null)
          "exceptionDetails" -> exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Call frame: function name, script id and url are required, while line and column default to
   * -1.
   */
  private class RuntimeCallFrameValueImpl(reader: JsonReaderEx, preReadName: String?) : org.jetbrains.wip.protocol.runtime.CallFrameValue {
    /**
     * -1 marks a number that was missing from the message.
     */
    override var columnNumber: Int = -1
    override var lineNumber: Int = -1

    private var _functionName: String? = null
    /**
     * This is a required field. If the key was absent the getter throws NullPointerException, so
     * the error shows up only when the value is read, not while parsing.
     */
    override fun functionName(): String {
      return _functionName!!
    }

    private var _scriptId: String? = null
    override fun scriptId(): String {
      return _scriptId!!
    }

    private var _url: String? = null
    override fun url(): String {
      return _url!!
    }

    /**
     * Every parsed field is compared, absent-value markers included, so a missing field only
     * matches another missing field.
     */
    override fun equals(other: Any?): Boolean {
      return other is RuntimeCallFrameValueImpl
             && columnNumber == other.columnNumber
             && lineNumber == other.lineNumber
             && _functionName == other._functionName
             && _scriptId == other._scriptId
             && _url == other._url
    }

    /**
     * When preReadName is given, the caller has already entered the object and read its first key,
     * so only the remaining keys are read here. Otherwise the object is opened here and its first
     * key read.
     */
    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      // Keys may arrive in any order. A repeated key overwrites the value read earlier.
      while (name != null) {
        when (name) {


          "columnNumber" -> {
            columnNumber = reader.nextInt()
          }

          "scriptId" -> {
            _scriptId = reader.nextString()
          }

          "lineNumber" -> {
            lineNumber = reader.nextInt()
          }

          "functionName" -> {
            _functionName = reader.nextString()
          }

          "url" -> {
            _url = reader.nextString()
          }

          else -> {
            // Unknown keys are skipped whole, nested values included, so fields this reader does
            // not handle do not break parsing.
            reader.skipValue()
          }
        }
        // Returns null once the object has no more keys, which ends the loop with the closing
        // brace still unread.
        name = reader.nextNameOrNull()
      }

      // Consuming the closing brace leaves the reader just past this object, so a caller reading a
      // larger message can go on with its next key.
      reader.endObject()
    }
  }


  private class CallFunctionOnResultImpl(reader: JsonReaderEx, preReadName: String?) : CallFunctionOnResult {
    private var _result: RemoteObjectValue? = null
    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is CallFunctionOnResultImpl
             && exceptionDetails == other.exceptionDetails
             && _result == other._result
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "result" -> {
            _result = RemoteObjectValueImpl(reader, null)
          }

          "exceptionDetails" -> {
            exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  private class CompileScriptResultImpl(reader: JsonReaderEx, preReadName: String?) : CompileScriptResult {
    override var scriptId: String? = null

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is CompileScriptResultImpl
             && scriptId == other.scriptId
             && exceptionDetails == other.exceptionDetails
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "scriptId" -> {
            // JSON null is accepted here and leaves scriptId null, the same as when the key is
            // absent.
            scriptId = reader.nextNullableString()
          }

          "exceptionDetails" -> {
            exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Console event: args and type are required, and every other field may be missing.
   */
  private class ConsoleAPICalledEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ConsoleAPICalledEventData {
    private var _args: List<RemoteObjectValue>? = null
    override fun args(): List<RemoteObjectValue> {
      return _args!!
    }

    private var _type: ConsoleAPICalledEventData.EventType? = null
    override fun type(): ConsoleAPICalledEventData.EventType {
      return _type!!
    }

    /**
     * NaN marks a missing timestamp. Doubles are compared by IEEE rules in equals, so two events
     * that both lack a timestamp never compare equal.
     */
    override var timestamp: Double = Double.NaN

    override var context: String? = null

    /**
     * -1 when the key is absent.
     */
    override var executionContextId: Int = -1

    override var stackTrace: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      return other is ConsoleAPICalledEventDataImpl
             && executionContextId == other.executionContextId
             && timestamp == other.timestamp
             && _type == other._type
             && context == other.context
             && stackTrace == other.stackTrace
             && _args == other._args
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "args" -> {
            // Each array element is built by RemoteObjectValueFactory from the same reader.
            _args = JsonReaders.readObjectArray(reader, RemoteObjectValueFactory())
          }

          "type" -> {
            _type = JsonReaders.readEnum(reader, ConsoleAPICalledEventData.EventType::class.java)
          }

          "timestamp" -> {
            timestamp = reader.nextDouble()
          }

          "context" -> {
            context = reader.nextNullableString()
          }

          "executionContextId" -> {
            executionContextId = reader.nextInt()
          }

          "stackTrace" -> {
            stackTrace = StackTraceValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  private class CustomPreviewValueImpl(reader: JsonReaderEx, preReadName: String?) : CustomPreviewValue {
    private var _header: String? = null
    override fun header(): String {
      return _header!!
    }

    private var _formatterObjectId: String? = null
    override fun formatterObjectId(): String {
      return _formatterObjectId!!
    }

    /**
     * An absent hasBody reads as false.
     */
    override var hasBody: Boolean = false

    /**
     * Optional, and it may be JSON null.
     */
    override var configObjectId: String? = null

    private var _bindRemoteObjectFunctionId: String? = null
    override fun bindRemoteObjectFunctionId(): String {
      return _bindRemoteObjectFunctionId!!
    }


    override fun equals(other: Any?): Boolean {
      return other is CustomPreviewValueImpl
             && hasBody == other.hasBody
             && configObjectId == other.configObjectId
             && _bindRemoteObjectFunctionId == other._bindRemoteObjectFunctionId
             && _formatterObjectId == other._formatterObjectId
             && _header == other._header
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "header" -> {
            _header = reader.nextString()
          }

          "formatterObjectId" -> {
            _formatterObjectId = reader.nextString()
          }

          "hasBody" -> {
            hasBody = reader.nextBoolean()
          }

          "configObjectId" -> {
            configObjectId = reader.nextNullableString()
          }

          "bindRemoteObjectFunctionId" -> {
            _bindRemoteObjectFunctionId = reader.nextString()
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Entry preview: key is optional and value is required, and both are read the same way.
   */
  private class EntryPreviewValueImpl(reader: JsonReaderEx, preReadName: String?) : EntryPreviewValue {
    override var key: ObjectPreviewValue? = null

    private var _value: ObjectPreviewValue? = null
    override fun value(): ObjectPreviewValue {
      return _value!!
    }


    override fun equals(other: Any?): Boolean {
      return other is EntryPreviewValueImpl
             && key == other.key
             && _value == other._value
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "key" -> {
            key = ObjectPreviewValueImpl(reader, null)
          }

          "value" -> {
            _value = ObjectPreviewValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Same shape as CallFunctionOnResultImpl: only result is required.
   */
  private class EvaluateResultImpl(reader: JsonReaderEx, preReadName: String?) : EvaluateResult {
    private var _result: RemoteObjectValue? = null
    override fun result(): RemoteObjectValue {
      return _result!!
    }

    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun equals(other: Any?): Boolean {
      return other is EvaluateResultImpl
             && exceptionDetails == other.exceptionDetails
             && _result == other._result
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "result" -> {
            _result = RemoteObjectValueImpl(reader, null)
          }

          "exceptionDetails" -> {
            exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * Exception details: only text is required. Numbers default to -1, and strings and nested
   * objects default to null.
   */
  private class ExceptionDetailsValueImpl(reader: JsonReaderEx, preReadName: String?) : ExceptionDetailsValue {
    override var columnNumber: Int = -1

    override var exceptionId: Int = -1

    override var executionContextId: Int = -1

    override var lineNumber: Int = -1

    override var scriptId: String? = null

    override var url: String? = null

    private var _text: String? = null
    override fun text(): String {
      return _text!!
    }

    override var exception: RemoteObjectValue? = null

    override var stackTrace: StackTraceValue? = null

    override fun equals(other: Any?): Boolean {
      return other is ExceptionDetailsValueImpl
             && columnNumber == other.columnNumber
             && exceptionId == other.exceptionId
             && executionContextId == other.executionContextId
             && lineNumber == other.lineNumber
             && scriptId == other.scriptId
             && url == other.url
             && _text == other._text
             && exception == other.exception
             && stackTrace == other.stackTrace
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "exceptionId" -> {
            exceptionId = reader.nextInt()
          }

          "columnNumber" -> {
            columnNumber = reader.nextInt()
          }

          "scriptId" -> {
            // scriptId and url accept JSON null as well as being absent.
            scriptId = reader.nextNullableString()
          }

          "lineNumber" -> {
            lineNumber = reader.nextInt()
          }

          "url" -> {
            url = reader.nextNullableString()
          }

          "text" -> {
            _text = reader.nextString()
          }

          "exception" -> {
            exception = RemoteObjectValueImpl(reader, null)
          }

          "executionContextId" -> {
            executionContextId = reader.nextInt()
          }

          "stackTrace" -> {
            stackTrace = StackTraceValueImpl(reader, null)
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }


  /**
   * exceptionId stays -1 if the key is missing, while reason is required.
   */
  private class ExceptionRevokedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExceptionRevokedEventData {
    override var exceptionId: Int = -1

    private var _reason: String? = null
    override fun reason(): String {
      return _reason!!
    }


    override fun equals(other: Any?): Boolean {
      return other is ExceptionRevokedEventDataImpl
             && exceptionId == other.exceptionId
             && _reason == other._reason
    }

    init {
      var name: String? = preReadName
      if (name == null) {
        if (reader.hasNext()) {
          reader.beginObject()
          if (reader.hasNext()) {
            name = reader.nextName()
          }
        }
      }
      while (name != null) {
        when (name) {


          "exceptionId" -> {
            exceptionId = reader.nextInt()
          }

          "reason" -> {
            _reason = reader.nextString()
          }

          else -> {
            reader.skipValue()
          }
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class ExceptionThrownEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExceptionThrownEventData {
    /**
     * NaN stays in place when the JSON has no timestamp key.
     */
    override var timestamp: Double = Double.NaN
    private var _exceptionDetails: ExceptionDetailsValue? = null

    /**
     * Throws if exceptionDetails was absent, so this field is treated as required. Nullable
     * properties such as those in GetPropertiesResultImpl stay null instead.
     */
    override fun exceptionDetails() = _exceptionDetails!!

    init {
      var name = preReadName
      // A non-null preReadName means the caller has already entered the object and read its first
      // key, so beginObject is called only when it is null. For an empty object, name stays null,
      // the loop is skipped, and endObject still closes the object.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "timestamp" -> timestamp = reader.nextDouble()
          "exceptionDetails" -> _exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop. Keys may come
        // in any order, and if a key appears twice, the later value overwrites the earlier one.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExceptionThrownEventDataImpl && timestamp == other.timestamp && _exceptionDetails == other._exceptionDetails
  }

  private class ExecutionContextCreatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextCreatedEventData {
    private var _context: ExecutionContextDescriptionValue? = null

    override fun context() = _context!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "context" -> _context = ExecutionContextDescriptionValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExecutionContextCreatedEventDataImpl && _context == other._context
  }

  private class ExecutionContextDescriptionValueImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDescriptionValue {
    override var auxData: ExecutionContextDescriptionValue.AuxData? = null
    /**
     * Stays -1 when the id key is absent.
     */
    override var id: Int = -1
    private var _name: String? = null
    private var _origin: String? = null

    override fun name() = _name!!
    override fun origin() = _origin!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "origin" -> _origin = reader.nextString()
          "auxData" -> auxData = ExecutionContextDescriptionAuxDataImpl(reader, null)
          "id" -> id = reader.nextInt()
          "name" -> _name = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ExecutionContextDescriptionValueImpl && id == other.id && _name == other._name && _origin == other._origin && auxData == other.auxData
  }

  private class ExecutionContextDestroyedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDestroyedEventData {
    override var executionContextId: Int = -1

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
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

    override fun equals(other: Any?) = other is ExecutionContextDestroyedEventDataImpl && executionContextId == other.executionContextId
  }

  private class GetPropertiesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetPropertiesResult {
    /**
     * exceptionDetails and internalProperties are optional and stay null when absent. result is
     * required, and result() throws if it is missing.
     */
    override var exceptionDetails: ExceptionDetailsValue? = null
    override var internalProperties: List<InternalPropertyDescriptor>? = null
    private var _result: List<PropertyDescriptor>? = null

    override fun result() = _result!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        // Any key not listed in this when is skipped, so extra fields in the JSON do not stop
        // parsing.
        when (name) {
          "result" -> _result = JsonReaders.readObjectArray(reader, PropertyDescriptorFactory())
          "internalProperties" -> internalProperties = JsonReaders.readObjectArray(reader, InternalPropertyDescriptorFactory())
          "exceptionDetails" -> exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is GetPropertiesResultImpl && exceptionDetails == other.exceptionDetails && internalProperties == other.internalProperties && _result == other._result
  }

  private class InspectRequestedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InspectRequestedEventData {
    private var _hints: InspectRequestedEventData.Hints? = null
    private var _object: RemoteObjectValue? = null

    override fun hints() = _hints!!
    override fun `object`() = _object!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "object" -> _object = RemoteObjectValueImpl(reader, null)
          "hints" -> _hints = HintsImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is InspectRequestedEventDataImpl && _hints == other._hints && _object == other._object
  }

  private class InternalPropertyDescriptorImpl(reader: JsonReaderEx, preReadName: String?) : InternalPropertyDescriptor {
    private var _name: String? = null
    override var value: RemoteObjectValue? = null

    override fun name() = _name!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "name" -> _name = reader.nextString()
          "value" -> value = RemoteObjectValueImpl(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is InternalPropertyDescriptorImpl && _name == other._name && value == other.value
  }

  private class ObjectPreviewValueImpl(reader: JsonReaderEx, preReadName: String?) : ObjectPreviewValue {
    override var description: String? = null
    override var entries: List<EntryPreviewValue>? = null
    /**
     * Stays false when overflow is absent.
     */
    override var overflow: Boolean = false
    private var _properties: List<PropertyPreviewValue>? = null
    override var subtype: ObjectPreviewValue.Subtype? = null
    private var _type: ObjectPreviewValue.Type? = null

    override fun properties() = _properties!!
    override fun type() = _type!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "subtype" -> subtype = JsonReaders.readEnum(reader, ObjectPreviewValue.Subtype::class.java)
          "description" -> description = reader.nextNullableString()
          "entries" -> entries = JsonReaders.readObjectArray(reader, EntryPreviewValueFactory())
          "properties" -> _properties = JsonReaders.readObjectArray(reader, PropertyPreviewValueFactory())
          "type" -> _type = JsonReaders.readEnum(reader, ObjectPreviewValue.Type::class.java)
          "overflow" -> overflow = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is ObjectPreviewValueImpl && overflow == other.overflow && subtype == other.subtype && _type == other._type && description == other.description && entries == other.entries && _properties == other._properties
  }

  private class PropertyDescriptorImpl(reader: JsonReaderEx, preReadName: String?) : PropertyDescriptor {
    /**
     * All boolean flags default to false when their keys are absent. This means a missing flag
     * cannot be told apart from an explicit false.
     */
    override var configurable: Boolean = false
    override var enumerable: Boolean = false
    override var isOwn: Boolean = false
    override var wasThrown: Boolean = false
    private var _name: String? = null
    /**
     * get, set, symbol and value each stay null unless their key is present.
     */
    override var `get`: RemoteObjectValue? = null
    override var `set`: RemoteObjectValue? = null
    override var symbol: RemoteObjectValue? = null
    override var value: RemoteObjectValue? = null
    override var writable: Boolean = false

    override fun name() = _name!!

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }
      while (name != null) {
        when (name) {
          "configurable" -> configurable = reader.nextBoolean()
          "enumerable" -> enumerable = reader.nextBoolean()
          "get" -> `get` = RemoteObjectValueImpl(reader, null)
          "isOwn" -> isOwn = reader.nextBoolean()
          "name" -> _name = reader.nextString()
          "set" -> `set` = RemoteObjectValueImpl(reader, null)
          "symbol" -> symbol = RemoteObjectValueImpl(reader, null)
          "value" -> value = RemoteObjectValueImpl(reader, null)
          "wasThrown" -> wasThrown = reader.nextBoolean()
          "writable" -> writable = reader.nextBoolean()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?) = other is PropertyDescriptorImpl && configurable == other.configurable && enumerable == other.enumerable && isOwn == other.isOwn && wasThrown == other.wasThrown && writable == other.writable && _name == other._name && `get` == other.`get` && `set` == other.`set` && symbol == other.symbol && value == other.value
  }

  private class PropertyPreviewValueImpl(reader: JsonReaderEx, preReadName: String?) : PropertyPreviewValue {
    override var subtype: PropertyPreviewValue.Subtype? = null

    override var value: String? = null

    override var valuePreview: ObjectPreviewValue? = null

    private var reader_name: String? = null
    private var reader_type: PropertyPreviewValue.Type? = null

    /**
     * The name and type accessors use !!, so calling them throws NullPointerException when the
     * JSON lacked that field. Nullable properties simply stay null.
     */
    override fun name(): String = reader_name!!

    override fun type(): PropertyPreviewValue.Type = reader_type!!
    /**
     * Equality covers every parsed field, including the private ones behind the required
     * accessors.
     */
    public override fun equals(other: Any?): Boolean {
      return other is PropertyPreviewValueImpl &&    subtype == other.subtype &&    reader_type == other.reader_type &&    value == other.value &&    reader_name == other.reader_name && valuePreview == other.valuePreview
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "subtype" ->           subtype = JsonReaders.readEnum(reader, PropertyPreviewValue.Subtype::class.java) as PropertyPreviewValue.Subtype
          "name" ->           reader_name = reader.nextString()
          "type" ->           reader_type = JsonReaders.readEnum(reader, PropertyPreviewValue.Type::class.java) as PropertyPreviewValue.Type
          "value" ->           value = reader.nextNullableString()
          "valuePreview" ->           valuePreview = ObjectPreviewValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class RemoteObjectValueImpl(reader: JsonReaderEx, preReadName: String?) : RemoteObjectValue {
    override var className: String? = null

    override var customPreview: CustomPreviewValue? = null

    override var description: String? = null

    override var objectId: String? = null

    override var preview: ObjectPreviewValue? = null

    override var subtype: RemoteObjectValue.Subtype? = null

    /**
     * "type" is required: the accessor throws if it was absent from the JSON.
     */
    override fun type(): RemoteObjectValue.Type = reader_type!!
    private var reader_type: RemoteObjectValue.Type? = null

    override var unserializableValue: UnserializableValue? = null

    /**
     * The value is whatever readRawStringOrMap produced for the JSON "value" field, or null when
     * the field was absent.
     */
    override fun value(): Any? = reader_value
    private var reader_value: Any? = null
    public override fun equals(other: Any?): Boolean {
      return other is RemoteObjectValueImpl &&    subtype == other.subtype &&    unserializableValue == other.unserializableValue &&    reader_type == other.reader_type &&    reader_value == other.reader_value &&    className == other.className &&    description == other.description &&    objectId == other.objectId &&    customPreview == other.customPreview && preview == other.preview
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "className" ->           className = reader.nextNullableString()
          "customPreview" ->           customPreview = CustomPreviewValueImpl(reader, null)
          "description" ->           description = reader.nextNullableString()
          "objectId" ->           objectId = reader.nextNullableString()
          "preview" ->           preview = ObjectPreviewValueImpl(reader, null)
          "subtype" ->           subtype = JsonReaders.readEnum(reader, RemoteObjectValue.Subtype::class.java) as RemoteObjectValue.Subtype
          "type" ->           reader_type = JsonReaders.readEnum(reader, RemoteObjectValue.Type::class.java) as RemoteObjectValue.Type
          "unserializableValue" ->           unserializableValue = JsonReaders.readEnum(reader, UnserializableValue::class.java) as UnserializableValue
          "value" ->           reader_value = JsonReaders.readRawStringOrMap(reader)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * "result" is required and "exceptionDetails" is optional, so only result() can throw on a reply
   * that lacks its field.
   */
  private class RunScriptResultImpl(reader: JsonReaderEx, preReadName: String?) : RunScriptResult {
    override var exceptionDetails: ExceptionDetailsValue? = null

    override fun result(): RemoteObjectValue = reader_result!!
    private var reader_result: RemoteObjectValue? = null
    public override fun equals(other: Any?): Boolean {
      return other is RunScriptResultImpl &&    exceptionDetails == other.exceptionDetails && reader_result == other.reader_result
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "exceptionDetails" ->           exceptionDetails = ExceptionDetailsValueImpl(reader, null)
          "result" ->           reader_result = RemoteObjectValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class StackTraceValueImpl(reader: JsonReaderEx, preReadName: String?) : StackTraceValue {
    override var description: String? = null

    override var parent: StackTraceValue? = null

    override var promiseCreationFrame: org.jetbrains.wip.protocol.runtime.CallFrameValue? = null

    /**
     * Throws if "callFrames" was absent. An empty JSON array gives an empty list instead.
     */
    override fun callFrames(): List<org.jetbrains.wip.protocol.runtime.CallFrameValue> = reader_callFrames!!
    private var reader_callFrames: List<org.jetbrains.wip.protocol.runtime.CallFrameValue>? = null
    public override fun equals(other: Any?): Boolean {
      return other is StackTraceValueImpl &&    description == other.description &&    parent == other.parent &&    promiseCreationFrame == other.promiseCreationFrame && reader_callFrames == other.reader_callFrames
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      // "parent" is parsed by this same class, so the nesting depth of the stack traces follows
      // the JSON.
      while (_n != null) {
        val _a = _n
        when (_a) {
          "callFrames" ->           reader_callFrames = JsonReaders.readObjectArray(reader, RuntimeCallFrameValueFactory())
          "description" ->           description = reader.nextNullableString()
          "parent" ->           parent = StackTraceValueImpl(reader, null)
          "promiseCreationFrame" ->           promiseCreationFrame = RuntimeCallFrameValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ServiceWorkerErrorMessageValueImpl(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerErrorMessageValue {
    /**
     * Line and column default to -1 when the JSON omits them, so a missing position can be told
     * apart from position 0.
     */
    override var columnNumber: Int = -1

    override var lineNumber: Int = -1

    /**
     * All four string accessors are required and throw if their field was not present.
     */
    override fun errorMessage(): String = reader_errorMessage!!
    private var reader_errorMessage: String? = null

    override fun registrationId(): String = reader_registrationId!!
    private var reader_registrationId: String? = null

    override fun sourceURL(): String = reader_sourceURL!!
    private var reader_sourceURL: String? = null

    override fun versionId(): String = reader_versionId!!
    private var reader_versionId: String? = null
    public override fun equals(other: Any?): Boolean {
      return other is ServiceWorkerErrorMessageValueImpl &&    columnNumber == other.columnNumber &&    lineNumber == other.lineNumber &&    reader_errorMessage == other.reader_errorMessage &&    reader_registrationId == other.reader_registrationId &&    reader_sourceURL == other.reader_sourceURL && reader_versionId == other.reader_versionId
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "sourceURL" ->           reader_sourceURL = reader.nextString()
          "versionId" ->           reader_versionId = reader.nextString()
          "columnNumber" ->           columnNumber = reader.nextInt()
          "registrationId" ->           reader_registrationId = reader.nextString()
          "lineNumber" ->           lineNumber = reader.nextInt()
          "errorMessage" ->           reader_errorMessage = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class ServiceWorkerRegistrationValueImpl(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerRegistrationValue {
    override fun registrationId(): String = reader_registrationId!!
    private var reader_registrationId: String? = null

    /**
     * isDeleted reads as false when the field is absent.
     */
    override var isDeleted: Boolean = false

    override fun scopeURL(): String = reader_scopeURL!!
    private var reader_scopeURL: String? = null
    public override fun equals(other: Any?): Boolean {
      return other is ServiceWorkerRegistrationValueImpl &&    isDeleted == other.isDeleted &&    reader_registrationId == other.reader_registrationId && reader_scopeURL == other.reader_scopeURL
    }
    init {
      var _n = preReadName
      if (_n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          _n = reader.nextName()
        }
      }
      while (_n != null) {
        val _a = _n
        when (_a) {
          "registrationId" ->           reader_registrationId = reader.nextString()
          "scopeURL" ->           reader_scopeURL = reader.nextString()
          "isDeleted" ->           isDeleted = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Reads one service worker version object. The five private fields are required and back the
   * accessor methods below. The public properties are optional and keep their defaults when
   * absent.
   */
  private class ServiceWorkerVersionValueImpl(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerVersionValue {
    /**
     * NaN marks a timestamp that was not present in the JSON, so 0.0 stays a real value.
     */
    override var scriptLastModified: Double = Double.NaN

    override var scriptResponseTime: Double = Double.NaN

    override var controlledClients: List<String>? = null

    /**
     * nextNullableString accepts an explicit JSON null. An absent key also leaves this null.
     */
    override var targetId: String? = null

    private var _registrationId: String? = null
    private var _runningStatus: ServiceWorkerVersionRunningStatus? = null
    private var _scriptURL: String? = null
    private var _status: ServiceWorkerVersionStatus? = null
    private var _versionId: String? = null

    override fun equals(other: Any?) = other is ServiceWorkerVersionValueImpl && scriptLastModified == other.scriptLastModified && scriptResponseTime == other.scriptResponseTime && _runningStatus == other._runningStatus && _status == other._status && targetId == other.targetId && _registrationId == other._registrationId && _scriptURL == other._scriptURL && _versionId == other._versionId && controlledClients == other.controlledClients

    /**
     * A non-null preReadName means the caller has already entered the object and consumed its
     * first name. Only when it is null does this reader open the object itself.
     */
    init {
      var _n = preReadName
      // For an empty object such as {}, no name is read, _n stays null, and the loop is skipped.
      // endObject then still closes the brace.
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      // Keys may arrive in any order. Each branch must consume exactly one value so the next
      // nextNameOrNull lands on a name.
      while (_n != null) {
        when (_n) {
          "registrationId" -> _registrationId = reader.nextString()
          "runningStatus" -> _runningStatus = JsonReaders.readEnum(reader, ServiceWorkerVersionRunningStatus::class.java)
          "scriptURL" -> _scriptURL = reader.nextString()
          "status" -> _status = JsonReaders.readEnum(reader, ServiceWorkerVersionStatus::class.java)
          "versionId" -> _versionId = reader.nextString()
          "controlledClients" -> controlledClients = JsonReaders.nextList(reader)
          "scriptLastModified" -> scriptLastModified = reader.nextDouble()
          "scriptResponseTime" -> scriptResponseTime = reader.nextDouble()
          "targetId" -> targetId = reader.nextNullableString()
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the closing brace, which is the only way the loop ends.
        _n = reader.nextNameOrNull()
      }

      // Closes the object so an enclosing reader or array continues from the following token.
      reader.endObject()
    }

    /**
     * Throws NullPointerException if the JSON lacked this key. A missing required field therefore
     * fails on first access, not while parsing.
     */
    override fun registrationId() = _registrationId!!

    override fun runningStatus() = _runningStatus!!

    override fun scriptURL() = _scriptURL!!

    override fun status() = _status!!

    override fun versionId() = _versionId!!
  }

  /**
   * The nested error message is parsed in place with a null preReadName. ServiceWorkerErrorMessageValueImpl opens and closes its
   * own object, leaving the reader on this object's next name.
   */
  private class WorkerErrorReportedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WorkerErrorReportedEventData {
    private var _errorMessage: ServiceWorkerErrorMessageValue? = null

    override fun equals(other: Any?) = other is WorkerErrorReportedEventDataImpl && _errorMessage == other._errorMessage

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "errorMessage" -> _errorMessage = WipProtocolReaderImpl.ServiceWorkerErrorMessageValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun errorMessage() = _errorMessage!!
  }

  /**
   * An empty "registrations" array yields an empty list. A missing key makes registrations()
   * throw.
   */
  private class WorkerRegistrationUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WorkerRegistrationUpdatedEventData {
    private var _registrations: List<ServiceWorkerRegistrationValue>? = null

    override fun equals(other: Any?) = other is WorkerRegistrationUpdatedEventDataImpl && _registrations == other._registrations

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      // Keys other than "registrations" are skipped with skipValue. Extra protocol fields
      // therefore do not break parsing.
      while (_n != null) {
        when (_n) {
          "registrations" -> _registrations = JsonReaders.readObjectArray(reader, ServiceWorkerRegistrationValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun registrations() = _registrations!!
  }

  /**
   * Each element of "versions" is read through ServiceWorkerVersionValueFactory, so it follows the same required and optional
   * rules as ServiceWorkerVersionValueImpl.
   */
  private class WorkerVersionUpdatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : WorkerVersionUpdatedEventData {
    private var _versions: List<ServiceWorkerVersionValue>? = null

    override fun equals(other: Any?) = other is WorkerVersionUpdatedEventDataImpl && _versions == other._versions

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "versions" -> _versions = JsonReaders.readObjectArray(reader, ServiceWorkerVersionValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun versions() = _versions!!
  }

  /**
   * The only field is sessionId. If the key is absent, sessionId() throws NullPointerException.
   */
  private class AttachToTargetResultImpl(reader: JsonReaderEx, preReadName: String?) : AttachToTargetResult {
    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is AttachToTargetResultImpl && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "sessionId" -> _sessionId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!
  }

  /**
   * targetInfo is read as a nested TargetInfoValueImpl, which fully consumes its object before the next key is
   * read here.
   */
  private class AttachedToTargetEventDataImpl(reader: JsonReaderEx, preReadName: String?) : AttachedToTargetEventData {
    /**
     * Defaults to false when the key is absent, so an absent key reads the same as an explicit
     * false.
     */
    override var waitingForDebugger: Boolean = false

    private var _sessionId: String? = null
    private var _targetInfo: TargetInfoValue? = null

    override fun equals(other: Any?) = other is AttachedToTargetEventDataImpl && waitingForDebugger == other.waitingForDebugger && _sessionId == other._sessionId && _targetInfo == other._targetInfo

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfo" -> _targetInfo = WipProtocolReaderImpl.TargetInfoValueImpl(reader, null)
          "sessionId" -> _sessionId = reader.nextString()
          "waitingForDebugger" -> waitingForDebugger = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!

    override fun targetInfo() = _targetInfo!!
  }

  /**
   * success has no required marker. A reply without the key reads as false instead of failing.
   */
  private class CloseTargetResultImpl(reader: JsonReaderEx, preReadName: String?) : CloseTargetResult {
    override var success: Boolean = false

    override fun equals(other: Any?) = other is CloseTargetResultImpl && success == other.success

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "success" -> success = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * browserContextId is required. Other keys in the reply are skipped.
   */
  private class CreateBrowserContextResultImpl(reader: JsonReaderEx, preReadName: String?) : CreateBrowserContextResult {
    private var _browserContextId: String? = null

    override fun equals(other: Any?) = other is CreateBrowserContextResultImpl && _browserContextId == other._browserContextId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "browserContextId" -> _browserContextId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun browserContextId() = _browserContextId!!
  }

  /**
   * targetId is read with nextString here, unlike the nullable targetId in the event classes. It
   * is required, and browserContextId() style access throws when it is absent.
   */
  private class CreateTargetResultImpl(reader: JsonReaderEx, preReadName: String?) : CreateTargetResult {
    private var _targetId: String? = null

    override fun equals(other: Any?) = other is CreateTargetResultImpl && _targetId == other._targetId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> _targetId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetId() = _targetId!!
  }

  /**
   * targetId is optional and may be JSON null. sessionId is required.
   */
  private class DetachedFromTargetEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DetachedFromTargetEventData {
    override var targetId: String? = null

    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is DetachedFromTargetEventDataImpl && targetId == other.targetId && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> targetId = reader.nextNullableString()
          "sessionId" -> _sessionId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!
  }

  /**
   * Parsed the same way as CloseTargetResultImpl: a missing "success" key yields false.
   */
  private class DisposeBrowserContextResultImpl(reader: JsonReaderEx, preReadName: String?) : DisposeBrowserContextResult {
    override var success: Boolean = false

    override fun equals(other: Any?) = other is DisposeBrowserContextResultImpl && success == other.success

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "success" -> success = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * The whole targetInfo object is delegated to TargetInfoValueImpl. Only the "targetInfo" key is read at this
   * level.
   */
  private class GetTargetInfoResultImpl(reader: JsonReaderEx, preReadName: String?) : GetTargetInfoResult {
    private var _targetInfo: TargetInfoValue? = null

    override fun equals(other: Any?) = other is GetTargetInfoResultImpl && _targetInfo == other._targetInfo

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfo" -> _targetInfo = WipProtocolReaderImpl.TargetInfoValueImpl(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetInfo() = _targetInfo!!
  }

  /**
   * Array elements come from TargetInfoValueFactory, one TargetInfoValueImpl per entry, in array order.
   */
  private class GetTargetsResultImpl(reader: JsonReaderEx, preReadName: String?) : GetTargetsResult {
    private var _targetInfos: List<TargetInfoValue>? = null

    override fun equals(other: Any?) = other is GetTargetsResultImpl && _targetInfos == other._targetInfos

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfos" -> _targetInfos = JsonReaders.readObjectArray(reader, TargetInfoValueFactory())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetInfos() = _targetInfos!!
  }

  /**
   * message is kept as the raw string from the JSON and is not parsed further here. targetId may
   * be absent or null, while message and sessionId are required.
   */
  private class ReceivedMessageFromTargetEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ReceivedMessageFromTargetEventData {
    override var targetId: String? = null

    private var _message: String? = null
    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is ReceivedMessageFromTargetEventDataImpl && targetId == other.targetId && _message == other._message && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> targetId = reader.nextNullableString()
          "sessionId" -> _sessionId = reader.nextString()
          "message" -> _message = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun message() = _message!!

    override fun sessionId() = _sessionId!!
  }
  private class TabDescriptionFactory : ObjectFactory<WipTabList.TabDescription>() {
    override fun read(reader: JsonReaderEx): WipTabList.TabDescription {
      // Each array element is a fresh object with no pre-read name, so null is passed and the
      // element opens its own object.
      return TabDescriptionImpl(reader, null)
    }
  }

  private class TabDescriptionImpl(reader: JsonReaderEx, preReadName: String?) : WipTabList.TabDescription {
    private var _thumbnailUrl: String? = null
    private var _devtoolsFrontendUrl: String? = null
    private var _url: String? = null
    private var _faviconUrl: String? = null
    private var _title: String? = null
    private var _webSocketDebuggerUrl: String? = null

    /**
     * Required field: the getter throws NullPointerException if the JSON did not contain
     * thumbnailUrl. The same applies to every getter that uses !! in this file.
     */
    override fun thumbnailUrl(): String = _thumbnailUrl!!

    /**
     * Optional field: returns null when absent or when the JSON value is null.
     */
    override fun devtoolsFrontendUrl(): String? = _devtoolsFrontendUrl

    override fun url(): String = _url!!

    override fun faviconUrl(): String = _faviconUrl!!

    override fun title(): String = _title!!

    override fun webSocketDebuggerUrl(): String? = _webSocketDebuggerUrl

    override fun equals(other: Any?): Boolean {
      // Equality compares every parsed field, including null ones, so two tabs that both lack an
      // optional URL compare equal on that field.
      return other != null && other is TabDescriptionImpl && _thumbnailUrl == other._thumbnailUrl && _devtoolsFrontendUrl == other._devtoolsFrontendUrl && _url == other._url && _faviconUrl == other._faviconUrl && _title == other._title && _webSocketDebuggerUrl == other._webSocketDebuggerUrl
    }

    init {
      // When preReadName is given, the caller has already entered the object and consumed its
      // first property name, so the object is not opened again. Otherwise the object is opened
      // here, and an empty object yields a null name, which skips the loop.
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "faviconUrl" -> {
            _faviconUrl = reader.nextString()
          }
          "thumbnailUrl" -> {
            _thumbnailUrl = reader.nextString()
          }
          "webSocketDebuggerUrl" -> {
            _webSocketDebuggerUrl = reader.nextNullableString()
          }
          "url" -> {
            _url = reader.nextString()
          }
          "title" -> {
            _title = reader.nextString()
          }
          "devtoolsFrontendUrl" -> {
            _devtoolsFrontendUrl = reader.nextNullableString()
          }
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the end of the object, which ends the loop. endObject
        // then closes it, leaving the outer reader at the next sibling value.
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TabListImpl(reader: JsonReaderEx, preReadName: String?) : WipTabList {
    private var inputReader: JsonReaderEx?

    // The tab list is parsed from the kept sub-reader on first access.
    override fun asTabList(): List<WipTabList.TabDescription> {
      // Parsing happens once, on first access. Dropping inputReader afterwards means later calls
      // return the cached list without reading again.
      if (effectiveList == null) {
        effectiveList = readObjectArray<WipTabList.TabDescription>(inputReader!!, TabDescriptionFactory())
        inputReader = null
      }
      return effectiveList!!
    }

    /**
     * Stays null until asTabList has parsed the deferred array.
     */
    private var effectiveList: List<WipTabList.TabDescription>? = null

    init {
      // The sub-reader must be taken before skipValue, because it has to capture the current
      // value's position. skipValue then moves the outer reader past the array so the enclosing
      // object can keep parsing.
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  /**
   * Keeps the raw JSON value unparsed. getDeferredReader hands it to the caller, who decides how
   * to read it. The other classes that expose getDeferredReader work the same way.
   */
  private class HintsImpl(reader: JsonReaderEx, preReadName: String?) : InspectRequestedEventData.Hints {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      // Same order as in TabListImpl: capture the value first, then skip it in the outer reader.
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ExecutionContextDescriptionAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextDescriptionValue.AuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class HighlightImpl(reader: JsonReaderEx, preReadName: String?) : GetHighlightObjectForTestResult.Highlight {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ScriptParsedAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptParsedEventData.ExecutionContextAuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class ScriptFailedToParseAuxDataImpl(reader: JsonReaderEx, preReadName: String?) : ScriptFailedToParseEventData.ExecutionContextAuxData {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class PausedDataImpl(reader: JsonReaderEx, preReadName: String?) : PausedEventData.Data {
    private var inputReader: JsonReaderEx?

    override fun getDeferredReader(): JsonReaderEx? {
      return inputReader
    }

    init {
      inputReader = reader.subReader()!!
      reader.skipValue()
    }
  }

  private class TracingCompleteEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TracingCompleteEventData {
    override var stream: String? = null

    override fun equals(other: Any?): Boolean {
      return other != null && other is TracingCompleteEventDataImpl && stream == other.stream
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "stream" -> stream = reader.nextNullableString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class RequestMemoryDumpResultImpl(reader: JsonReaderEx, preReadName: String?) : RequestMemoryDumpResult {
    /**
     * A missing success field leaves this false.
     */
    override var success = false
    private var _dumpGuid: String? = null

    override fun dumpGuid(): String = _dumpGuid!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is RequestMemoryDumpResultImpl && success == other.success && _dumpGuid == other._dumpGuid
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "dumpGuid" -> {
            _dumpGuid = reader.nextString()
          }
          "success" -> {
            success = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class GetCategoriesResultImpl(reader: JsonReaderEx, preReadName: String?) : GetCategoriesResult {
    private var _categories: List<String>? = null

    override fun categories(): List<String> = _categories!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is GetCategoriesResultImpl && _categories == other._categories
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "categories" -> {
            // Reads a JSON array of strings; the getter throws if categories was absent.
            _categories = reader.nextList<String>()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class DataCollectedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : DataCollectedEventData {
    private var _value: List<Map<String, String>>? = null

    override fun value(): List<Map<String, String>> = _value!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is DataCollectedEventDataImpl && _value == other._value
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "value" -> {
            // Reads an array of objects, each one read as a map from property name to string
            // value.
            _value = readObjectArray<Map<String, String>>(reader, mapFactory<String>(STRING_OBJECT_FACTORY))
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class BufferUsageEventDataImpl(reader: JsonReaderEx, preReadName: String?) : BufferUsageEventData {
    /**
     * Numeric fields that are missing from the JSON stay NaN rather than zero, so absence can be
     * told apart with isNaN.
     */
    override var value = Double.NaN
    override var eventCount = Double.NaN
    override var percentFull = Double.NaN

    override fun equals(other: Any?): Boolean {
      return other != null && other is BufferUsageEventDataImpl && value == other.value && eventCount == other.eventCount && percentFull == other.percentFull
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "value" -> {
            value = reader.nextDouble()
          }
          "eventCount" -> {
            eventCount = reader.nextDouble()
          }
          "percentFull" -> {
            percentFull = reader.nextDouble()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetInfoChangedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetInfoChangedEventData {
    private var _targetInfo: TargetInfoValue? = null

    override fun targetInfo(): TargetInfoValue = _targetInfo!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetInfoChangedEventDataImpl && _targetInfo == other._targetInfo
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetInfo" -> {
            // The nested object is parsed with no pre-read name, so it opens and closes its own
            // object. The outer loop then resumes at the next property.
            _targetInfo = TargetInfoValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetInfoValueImpl(reader: JsonReaderEx, preReadName: String?) : TargetInfoValue {
    override var attached = false
    private var _targetId: String? = null
    private var _title: String? = null
    private var _type: String? = null
    private var _url: String? = null

    override fun targetId(): String = _targetId!!

    override fun title(): String = _title!!

    override fun type(): String = _type!!

    override fun url(): String = _url!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetInfoValueImpl && attached == other.attached && _targetId == other._targetId && _title == other._title && _type == other._type && _url == other._url
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetId" -> {
            _targetId = reader.nextString()
          }
          "url" -> {
            _url = reader.nextString()
          }
          "type" -> {
            _type = reader.nextString()
          }
          "title" -> {
            _title = reader.nextString()
          }
          "attached" -> {
            attached = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetDestroyedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetDestroyedEventData {
    private var _targetId: String? = null

    override fun targetId(): String = _targetId!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetDestroyedEventDataImpl && _targetId == other._targetId
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetId" -> {
            _targetId = reader.nextString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class TargetCreatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : TargetCreatedEventData {
    private var _targetInfo: TargetInfoValue? = null

    override fun targetInfo(): TargetInfoValue = _targetInfo!!

    override fun equals(other: Any?): Boolean {
      return other != null && other is TargetCreatedEventDataImpl && _targetInfo == other._targetInfo
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "targetInfo" -> {
            // Same nested parse as in TargetInfoChangedEventDataImpl; the outer reader continues
            // after the target info object.
            _targetInfo = TargetInfoValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class CommandResponseImpl(reader: JsonReaderEx, preReadName: String?) : CommandResponse {
    private var _error: CommandResponse.ErrorInfo? = null
    private var _result: JsonReaderEx? = null

    /**
     * Null when the response carried no error property.
     */
    override fun error(): CommandResponse.ErrorInfo? = _error

    /**
     * Null when the response carried no result property.
     */
    override fun result(): JsonReaderEx? = _result

    override fun equals(other: Any?): Boolean {
      return other != null && other is CommandResponseImpl && _error == other._error && _result == other._result
    }

    init {
      var name = preReadName ?: if (reader.hasNext()) { reader.beginObject(); if (reader.hasNext()) reader.nextName() else null } else null
      while (name != null) {
        when (name) {
          "result" -> {
            // The result's shape depends on which command was sent, so it is kept as a sub-reader
            // for the caller to decode. The outer reader skips past it.
            _result = reader.createSubReaderAndSkipValue()
          }
          "error" -> {
            // The error object is parsed eagerly here, unlike result.
            _error = ErrorInfoImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
  private class ErrorInfoImpl(reader: JsonReaderEx, preReadName: String?) : CommandResponse.ErrorInfo {
    /**
     * -1 is kept when the error has no "code" field.
     */
    private var _code: Int = -1
    override fun code(): Int = _code
    private var _data: String? = null
    override fun data(): String? = _data
    private var _message: String? = null
    /**
     * This throws if the error had no "message" field, though code() and data() still work.
     */
    override fun message(): String = _message!!

    init {
      // A non-null preReadName means the caller has already entered the object and read its first
      // field name. A null one means the object is opened here. An empty object, or no value at
      // all, leaves n null, so nothing is read before endObject().
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      while (n != null) {
        when (n) {
          "code" -> _code = reader.nextInt()
          "data" -> _data = reader.nextNullableString()
          "message" -> _message = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      // Closing the object leaves the reader positioned after this error object for whoever reads
      // next.
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is ErrorInfoImpl && _code == other._code && _data == other._data && _message == other._message
  }
  private class IncomingMessageImpl(reader: JsonReaderEx, preReadName: String?) : IncomingMessage {
    private var inputReader: JsonReaderEx? = null
    private var notification: EventImpl? = null
    /**
     * Only one of asNotification() and asResponse() may be used per message. The first call hands
     * inputReader to the new object and clears it, so calling the other one afterwards fails on
     * inputReader!!. Repeat calls to the same method return the cached object.
     */
    override fun asNotification(): EventImpl {
      if (notification == null) {
        notification = EventImpl(inputReader!!, null)
        inputReader = null
      }
      return notification!!
    }
    private var response: CommandResponseImpl? = null
    override fun asResponse(): CommandResponseImpl {
      if (response == null) {
        response = CommandResponseImpl(inputReader!!, null)
        inputReader = null
      }
      return response!!
    }
    /**
     * This stays -1 when the message has no "id" field.
     */
    private var _id: Int = -1
    override fun id(): Int = _id

    init {
      // The sub-reader is taken before any field is consumed, so asNotification() or asResponse()
      // can parse the whole message again from its start.
      inputReader = reader.subReader()!!
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      // Scanning stops at "id". Every field after it is skipped unread, because only the id is
      // needed to tell responses from notifications.
      run parse@ {
        while (n != null) {
          when (n) {
            "id" -> {
              // The id may come after other fields; those were skipped by the else branch before
              // this point.
              _id = reader.nextInt()
              reader.skipValues()
              reader.endObject()
              return@parse
            }
            else -> reader.skipValue()
          }
          n = reader.nextNameOrNull()
        }
        reader.endObject()
      }
    }

    /**
     * Equality looks only at the id, so any two messages without an "id" compare equal (both -1).
     */
    override fun equals(other: Any?): Boolean = other is IncomingMessageImpl && _id == other._id
  }
  private class EventImpl(reader: JsonReaderEx, preReadName: String?) : Event {
    private var _method: String? = null
    /**
     * This throws if the event had no "method" field.
     */
    override fun method(): String = _method!!
    private var _params: JsonReaderEx? = null
    override fun params(): JsonReaderEx? = _params

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      while (n != null) {
        when (n) {
          "method" -> _method = reader.nextString()
          "params" -> _params = reader.createSubReaderAndSkipValue()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is EventImpl && _method == other._method && _params == other._params
  }
  /**
   * Each factory passes a null preReadName, so the Impl opens the JSON object itself. The reader
   * must therefore be positioned at the start of an object.
   */
  private class RemoteObjectValueFactory : ObjectFactory<RemoteObjectValue>() {
    override fun read(reader: JsonReaderEx): RemoteObjectValue {
      return RemoteObjectValueImpl(reader, null)
    }
  }
  private class CSSComputedStylePropertyValueFactory : ObjectFactory<CSSComputedStylePropertyValue>() {
    override fun read(reader: JsonReaderEx): CSSComputedStylePropertyValue {
      return CSSComputedStylePropertyValueImpl(reader, null)
    }
  }
  private class CSSKeyframesRuleValueFactory : ObjectFactory<CSSKeyframesRuleValue>() {
    override fun read(reader: JsonReaderEx): CSSKeyframesRuleValue {
      return CSSKeyframesRuleValueImpl(reader, null)
    }
  }
  private class InheritedStyleEntryValueFactory : ObjectFactory<InheritedStyleEntryValue>() {
    override fun read(reader: JsonReaderEx): InheritedStyleEntryValue {
      return InheritedStyleEntryValueImpl(reader, null)
    }
  }
  private class PseudoElementMatchesValueFactory : ObjectFactory<PseudoElementMatchesValue>() {
    override fun read(reader: JsonReaderEx): PseudoElementMatchesValue {
      return PseudoElementMatchesValueImpl(reader, null)
    }
  }
  private class PlatformFontUsageValueFactory : ObjectFactory<PlatformFontUsageValue>() {
    override fun read(reader: JsonReaderEx): PlatformFontUsageValue {
      return PlatformFontUsageValueImpl(reader, null)
    }
  }
  private class RuleUsageValueFactory : ObjectFactory<RuleUsageValue>() {
    override fun read(reader: JsonReaderEx): RuleUsageValue {
      return RuleUsageValueImpl(reader, null)
    }
  }
  private class ScopeValueFactory : ObjectFactory<ScopeValue>() {
    override fun read(reader: JsonReaderEx): ScopeValue {
      return ScopeValueImpl(reader, null)
    }
  }
  private class SearchMatchValueFactory : ObjectFactory<SearchMatchValue>() {
    override fun read(reader: JsonReaderEx): SearchMatchValue {
      return SearchMatchValueImpl(reader, null)
    }
  }
  private class LocationValueFactory : ObjectFactory<LocationValue>() {
    override fun read(reader: JsonReaderEx): LocationValue {
      return LocationValueImpl(reader, null)
    }
  }
  private class BackendNodeValueFactory : ObjectFactory<BackendNodeValue>() {
    override fun read(reader: JsonReaderEx): BackendNodeValue {
      return BackendNodeValueImpl(reader, null)
    }
  }
  private class NodeValueFactory : ObjectFactory<NodeValue>() {
    override fun read(reader: JsonReaderEx): NodeValue {
      return NodeValueImpl(reader, null)
    }
  }
  private class CookieValueFactory : ObjectFactory<CookieValue>() {
    override fun read(reader: JsonReaderEx): CookieValue {
      return CookieValueImpl(reader, null)
    }
  }
  private class FrameResourceTreeValueFactory : ObjectFactory<FrameResourceTreeValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceTreeValue {
      return FrameResourceTreeValueImpl(reader, null)
    }
  }
  private class FrameResourceValueFactory : ObjectFactory<FrameResourceValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceValue {
      return FrameResourceValueImpl(reader, null)
    }
  }
  private class AppManifestErrorValueFactory : ObjectFactory<AppManifestErrorValue>() {
    override fun read(reader: JsonReaderEx): AppManifestErrorValue {
      return AppManifestErrorValueImpl(reader, null)
    }
  }
  private class NavigationEntryValueFactory : ObjectFactory<NavigationEntryValue>() {
    override fun read(reader: JsonReaderEx): NavigationEntryValue {
      return NavigationEntryValueImpl(reader, null)
    }
  }
  private class InternalPropertyDescriptorFactory : ObjectFactory<InternalPropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): InternalPropertyDescriptor {
      return InternalPropertyDescriptorImpl(reader, null)
    }
  }
  private class PropertyDescriptorFactory : ObjectFactory<PropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): PropertyDescriptor {
      return PropertyDescriptorImpl(reader, null)
    }
  }
  private class EntryPreviewValueFactory : ObjectFactory<EntryPreviewValue>() {
    override fun read(reader: JsonReaderEx): EntryPreviewValue {
      return EntryPreviewValueImpl(reader, null)
    }
  }
  private class PropertyPreviewValueFactory : ObjectFactory<PropertyPreviewValue>() {
    override fun read(reader: JsonReaderEx): PropertyPreviewValue {
      return PropertyPreviewValueImpl(reader, null)
    }
  }
  /**
   * The type is fully qualified because debugger.CallFrameValue is imported by its simple name.
   * This is the runtime domain's call frame, a different type.
   */
  private class RuntimeCallFrameValueFactory : ObjectFactory<org.jetbrains.wip.protocol.runtime.CallFrameValue>() {
    override fun read(reader: JsonReaderEx): org.jetbrains.wip.protocol.runtime.CallFrameValue {
      return RuntimeCallFrameValueImpl(reader, null)
    }
  }
  private class ServiceWorkerRegistrationValueFactory : ObjectFactory<ServiceWorkerRegistrationValue>() {
    override fun read(reader: JsonReaderEx): ServiceWorkerRegistrationValue {
      return ServiceWorkerRegistrationValueImpl(reader, null)
    }
  }
  private class ServiceWorkerVersionValueFactory : ObjectFactory<ServiceWorkerVersionValue>() {
    override fun read(reader: JsonReaderEx): ServiceWorkerVersionValue {
      return ServiceWorkerVersionValueImpl(reader, null)
    }
  }
  private class TargetInfoValueFactory : ObjectFactory<TargetInfoValue>() {
    override fun read(reader: JsonReaderEx): TargetInfoValue {
      return TargetInfoValueImpl(reader, null)
    }
  }
}
