/*
 * Declares one JSON read method per protocol command result and event, plus readers for incoming
 * messages, command answers, remote objects and tab lists. WipCommandProcessor builds its result
 * readers from this interface by reflection: a one-argument method named read, then the domain,
 * then the capitalized command, then Result, reads that command's answer. Renaming such a method
 * makes its command's result come back as Unit with no error. PROTOCOL_READER is the
 * implementation in use.
 */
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
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrameResult
import org.jetbrains.wip.protocol.debugger.GetPossibleBreakpointsResult
import org.jetbrains.wip.protocol.debugger.GetScriptSourceResult
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.RestartFrameResult
import org.jetbrains.wip.protocol.debugger.ResumedEventData
import org.jetbrains.wip.protocol.debugger.ScriptFailedToParseEventData
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.debugger.SearchInContentResult
import org.jetbrains.wip.protocol.debugger.SetBreakpointByUrlResult
import org.jetbrains.wip.protocol.debugger.SetBreakpointResult
import org.jetbrains.wip.protocol.debugger.SetScriptSourceResult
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
import org.jetbrains.wip.protocol.dom.MoveToResult
import org.jetbrains.wip.protocol.dom.PerformSearchResult
import org.jetbrains.wip.protocol.dom.PseudoElementAddedEventData
import org.jetbrains.wip.protocol.dom.PseudoElementRemovedEventData
import org.jetbrains.wip.protocol.dom.PushNodeByPathToFrontendResult
import org.jetbrains.wip.protocol.dom.PushNodesByBackendIdsToFrontendResult
import org.jetbrains.wip.protocol.dom.QuerySelectorAllResult
import org.jetbrains.wip.protocol.dom.QuerySelectorResult
import org.jetbrains.wip.protocol.dom.RequestNodeResult
import org.jetbrains.wip.protocol.dom.ResolveNodeResult
import org.jetbrains.wip.protocol.dom.SetChildNodesEventData
import org.jetbrains.wip.protocol.dom.SetNodeNameResult
import org.jetbrains.wip.protocol.dom.ShadowRootPoppedEventData
import org.jetbrains.wip.protocol.dom.ShadowRootPushedEventData
import org.jetbrains.wip.protocol.domdebugger.GetEventListenersResult
import org.jetbrains.wip.protocol.inspector.DetachedEventData
import org.jetbrains.wip.protocol.inspector.EvaluateForTestInFrontendEventData
import org.jetbrains.wip.protocol.inspector.InspectEventData
import org.jetbrains.wip.protocol.inspector.TargetCrashedEventData
import org.jetbrains.wip.protocol.log.EntryAddedEventData
import org.jetbrains.wip.protocol.network.CanClearBrowserCacheResult
import org.jetbrains.wip.protocol.network.CanClearBrowserCookiesResult
import org.jetbrains.wip.protocol.network.CanEmulateNetworkConditionsResult
import org.jetbrains.wip.protocol.network.DataReceivedEventData
import org.jetbrains.wip.protocol.network.EventSourceMessageReceivedEventData
import org.jetbrains.wip.protocol.network.GetAllCookiesResult
import org.jetbrains.wip.protocol.network.GetCertificateResult
import org.jetbrains.wip.protocol.network.GetCookiesResult
import org.jetbrains.wip.protocol.network.GetResponseBodyResult
import org.jetbrains.wip.protocol.network.LoadingFailedEventData
import org.jetbrains.wip.protocol.network.LoadingFinishedEventData
import org.jetbrains.wip.protocol.network.RequestInterceptedEventData
import org.jetbrains.wip.protocol.network.RequestServedFromCacheEventData
import org.jetbrains.wip.protocol.network.RequestWillBeSentEventData
import org.jetbrains.wip.protocol.network.ResourceChangedPriorityEventData
import org.jetbrains.wip.protocol.network.ResponseReceivedEventData
import org.jetbrains.wip.protocol.network.SetCookieResult
import org.jetbrains.wip.protocol.network.WebSocketClosedEventData
import org.jetbrains.wip.protocol.network.WebSocketCreatedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameErrorEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketFrameSentEventData
import org.jetbrains.wip.protocol.network.WebSocketHandshakeResponseReceivedEventData
import org.jetbrains.wip.protocol.network.WebSocketWillSendHandshakeRequestEventData
import org.jetbrains.wip.protocol.overlay.GetHighlightObjectForTestResult
import org.jetbrains.wip.protocol.overlay.InspectNodeRequestedEventData
import org.jetbrains.wip.protocol.overlay.NodeHighlightRequestedEventData
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnLoadResult
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnNewDocumentResult
import org.jetbrains.wip.protocol.page.CaptureScreenshotResult
import org.jetbrains.wip.protocol.page.ColorPickedEventData
import org.jetbrains.wip.protocol.page.CreateIsolatedWorldResult
import org.jetbrains.wip.protocol.page.DomContentEventFiredEventData
import org.jetbrains.wip.protocol.page.FrameAttachedEventData
import org.jetbrains.wip.protocol.page.FrameClearedScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameDetachedEventData
import org.jetbrains.wip.protocol.page.FrameNavigatedEventData
import org.jetbrains.wip.protocol.page.FrameResizedEventData
import org.jetbrains.wip.protocol.page.FrameScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameStartedLoadingEventData
import org.jetbrains.wip.protocol.page.FrameStoppedLoadingEventData
import org.jetbrains.wip.protocol.page.GetAppManifestResult
import org.jetbrains.wip.protocol.page.GetLayoutMetricsResult
import org.jetbrains.wip.protocol.page.GetNavigationHistoryResult
import org.jetbrains.wip.protocol.page.GetResourceContentResult
import org.jetbrains.wip.protocol.page.GetResourceTreeResult
import org.jetbrains.wip.protocol.page.InterstitialHiddenEventData
import org.jetbrains.wip.protocol.page.InterstitialShownEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogClosedEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogOpeningEventData
import org.jetbrains.wip.protocol.page.LoadEventFiredEventData
import org.jetbrains.wip.protocol.page.NavigateResult
import org.jetbrains.wip.protocol.page.NavigationRequestedEventData
import org.jetbrains.wip.protocol.page.PrintToPDFResult
import org.jetbrains.wip.protocol.page.ScreencastFrameEventData
import org.jetbrains.wip.protocol.page.ScreencastVisibilityChangedEventData
import org.jetbrains.wip.protocol.page.SearchInResourceResult
import org.jetbrains.wip.protocol.runtime.AwaitPromiseResult
import org.jetbrains.wip.protocol.runtime.CallFunctionOnResult
import org.jetbrains.wip.protocol.runtime.CompileScriptResult
import org.jetbrains.wip.protocol.runtime.ConsoleAPICalledEventData
import org.jetbrains.wip.protocol.runtime.EvaluateResult
import org.jetbrains.wip.protocol.runtime.ExceptionRevokedEventData
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextCreatedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextDestroyedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextsClearedEventData
import org.jetbrains.wip.protocol.runtime.GetPropertiesResult
import org.jetbrains.wip.protocol.runtime.InspectRequestedEventData
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.RunScriptResult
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
import org.jetbrains.wip.protocol.tracing.BufferUsageEventData
import org.jetbrains.wip.protocol.tracing.DataCollectedEventData
import org.jetbrains.wip.protocol.tracing.GetCategoriesResult
import org.jetbrains.wip.protocol.tracing.RequestMemoryDumpResult
import org.jetbrains.wip.protocol.tracing.TracingCompleteEventData

/**
 * The reader the event types' TYPE objects call: one read method per protocol result and event.
 */
interface ProtocolResponseReader {
  /**
   * Parses one remote object; the suspend context uses it for a thrown value.
   */
  fun parseRemoteObjectValue(reader: JsonReaderEx): RemoteObjectValue
  /**
   * Named parse, not read, so readResult never picks it for a command.
   */
  fun parseTabList(reader: JsonReaderEx): WipTabList
  /**
   * Answer of CSS.addRule.
   */
  fun readCSSAddRuleResult(reader: JsonReaderEx): AddRuleResult
  /**
   * Answer of CSS.collectClassNames.
   */
  fun readCSSCollectClassNamesResult(reader: JsonReaderEx): CollectClassNamesResult
  /**
   * Answer of CSS.createStyleSheet.
   */
  fun readCSSCreateStyleSheetResult(reader: JsonReaderEx): CreateStyleSheetResult
  /**
   * Params of the CSS.fontsUpdated event.
   */
  fun readCSSFontsUpdatedEventData(reader: JsonReaderEx): FontsUpdatedEventData
  /**
   * Answer of CSS.getBackgroundColors.
   */
  fun readCSSGetBackgroundColorsResult(reader: JsonReaderEx): GetBackgroundColorsResult
  /**
   * Answer of CSS.getComputedStyleForNode.
   */
  fun readCSSGetComputedStyleForNodeResult(reader: JsonReaderEx): GetComputedStyleForNodeResult
  /**
   * Answer of CSS.getInlineStylesForNode.
   */
  fun readCSSGetInlineStylesForNodeResult(reader: JsonReaderEx): GetInlineStylesForNodeResult
  /**
   * Answer of CSS.getMatchedStylesForNode.
   */
  fun readCSSGetMatchedStylesForNodeResult(reader: JsonReaderEx): GetMatchedStylesForNodeResult
  /**
   * Answer of CSS.getMediaQueries.
   */
  fun readCSSGetMediaQueriesResult(reader: JsonReaderEx): GetMediaQueriesResult
  /**
   * Answer of CSS.getPlatformFontsForNode.
   */
  fun readCSSGetPlatformFontsForNodeResult(reader: JsonReaderEx): GetPlatformFontsForNodeResult
  /**
   * Answer of CSS.getStyleSheetText.
   */
  fun readCSSGetStyleSheetTextResult(reader: JsonReaderEx): GetStyleSheetTextResult
  /**
   * Params of the CSS.mediaQueryResultChanged event.
   */
  fun readCSSMediaQueryResultChangedEventData(reader: JsonReaderEx): MediaQueryResultChangedEventData
  /**
   * Answer of CSS.setKeyframeKey.
   */
  fun readCSSSetKeyframeKeyResult(reader: JsonReaderEx): SetKeyframeKeyResult
  /**
   * Answer of CSS.setMediaText.
   */
  fun readCSSSetMediaTextResult(reader: JsonReaderEx): SetMediaTextResult
  /**
   * Answer of CSS.setRuleSelector.
   */
  fun readCSSSetRuleSelectorResult(reader: JsonReaderEx): SetRuleSelectorResult
  /**
   * Answer of CSS.setStyleSheetText.
   */
  fun readCSSSetStyleSheetTextResult(reader: JsonReaderEx): SetStyleSheetTextResult
  /**
   * Answer of CSS.setStyleTexts.
   */
  fun readCSSSetStyleTextsResult(reader: JsonReaderEx): SetStyleTextsResult
  /**
   * Answer of CSS.stopRuleUsageTracking.
   */
  fun readCSSStopRuleUsageTrackingResult(reader: JsonReaderEx): StopRuleUsageTrackingResult
  /**
   * Params of the CSS.styleSheetAdded event.
   */
  fun readCSSStyleSheetAddedEventData(reader: JsonReaderEx): StyleSheetAddedEventData
  /**
   * Params of the CSS.styleSheetChanged event.
   */
  fun readCSSStyleSheetChangedEventData(reader: JsonReaderEx): StyleSheetChangedEventData
  /**
   * Params of the CSS.styleSheetRemoved event.
   */
  fun readCSSStyleSheetRemovedEventData(reader: JsonReaderEx): StyleSheetRemovedEventData
  /**
   * Answer of CSS.takeCoverageDelta.
   */
  fun readCSSTakeCoverageDeltaResult(reader: JsonReaderEx): TakeCoverageDeltaResult
  /**
   * Reads an answer in the CommandResponse form, with its error info and result.
   */
  fun readCommandResult(reader: JsonReaderEx): CommandResponse
  /**
   * Params of the Console.messageAdded event.
   */
  fun readConsoleMessageAddedEventData(reader: JsonReaderEx): MessageAddedEventData
  /**
   * Params of the Console.messageRepeatCountUpdated event.
   */
  fun readConsoleMessageRepeatCountUpdatedEventData(reader: JsonReaderEx): MessageRepeatCountUpdatedEventData
  /**
   * Params of the Console.messagesCleared event.
   */
  fun readConsoleMessagesClearedEventData(reader: JsonReaderEx): MessagesClearedEventData
  /**
   * Params of the DOM.attributeModified event.
   */
  fun readDOMAttributeModifiedEventData(reader: JsonReaderEx): AttributeModifiedEventData
  /**
   * Params of the DOM.attributeRemoved event.
   */
  fun readDOMAttributeRemovedEventData(reader: JsonReaderEx): AttributeRemovedEventData
  /**
   * Params of the DOM.characterDataModified event.
   */
  fun readDOMCharacterDataModifiedEventData(reader: JsonReaderEx): CharacterDataModifiedEventData
  /**
   * Params of the DOM.childNodeCountUpdated event.
   */
  fun readDOMChildNodeCountUpdatedEventData(reader: JsonReaderEx): ChildNodeCountUpdatedEventData
  /**
   * Params of the DOM.childNodeInserted event.
   */
  fun readDOMChildNodeInsertedEventData(reader: JsonReaderEx): ChildNodeInsertedEventData
  /**
   * Params of the DOM.childNodeRemoved event.
   */
  fun readDOMChildNodeRemovedEventData(reader: JsonReaderEx): ChildNodeRemovedEventData
  /**
   * Answer of DOM.collectClassNamesFromSubtree.
   */
  fun readDOMCollectClassNamesFromSubtreeResult(reader: JsonReaderEx): CollectClassNamesFromSubtreeResult
  /**
   * Answer of DOM.copyTo.
   */
  fun readDOMCopyToResult(reader: JsonReaderEx): CopyToResult
  /**
   * Answer of DOMDebugger.getEventListeners; capitalize leaves the domain "DOMDebugger" unchanged.
   */
  fun readDOMDebuggerGetEventListenersResult(reader: JsonReaderEx): GetEventListenersResult
  /**
   * Params of the DOM.distributedNodesUpdated event.
   */
  fun readDOMDistributedNodesUpdatedEventData(reader: JsonReaderEx): DistributedNodesUpdatedEventData
  /**
   * Params of the DOM.documentUpdated event.
   */
  fun readDOMDocumentUpdatedEventData(reader: JsonReaderEx): DocumentUpdatedEventData
  /**
   * Answer of DOM.getAttributes.
   */
  fun readDOMGetAttributesResult(reader: JsonReaderEx): GetAttributesResult
  /**
   * Answer of DOM.getBoxModel.
   */
  fun readDOMGetBoxModelResult(reader: JsonReaderEx): GetBoxModelResult
  /**
   * Answer of DOM.getDocument.
   */
  fun readDOMGetDocumentResult(reader: JsonReaderEx): GetDocumentResult
  /**
   * Answer of DOM.getFlattenedDocument.
   */
  fun readDOMGetFlattenedDocumentResult(reader: JsonReaderEx): GetFlattenedDocumentResult
  /**
   * Answer of DOM.getNodeForLocation.
   */
  fun readDOMGetNodeForLocationResult(reader: JsonReaderEx): GetNodeForLocationResult
  /**
   * Answer of DOM.getOuterHTML.
   */
  fun readDOMGetOuterHTMLResult(reader: JsonReaderEx): GetOuterHTMLResult
  /**
   * Answer of DOM.getRelayoutBoundary.
   */
  fun readDOMGetRelayoutBoundaryResult(reader: JsonReaderEx): GetRelayoutBoundaryResult
  /**
   * Answer of DOM.getSearchResults.
   */
  fun readDOMGetSearchResultsResult(reader: JsonReaderEx): GetSearchResultsResult
  /**
   * Params of the DOM.inlineStyleInvalidated event.
   */
  fun readDOMInlineStyleInvalidatedEventData(reader: JsonReaderEx): InlineStyleInvalidatedEventData
  /**
   * Answer of DOM.moveTo.
   */
  fun readDOMMoveToResult(reader: JsonReaderEx): MoveToResult
  /**
   * Answer of DOM.performSearch.
   */
  fun readDOMPerformSearchResult(reader: JsonReaderEx): PerformSearchResult
  /**
   * Params of the DOM.pseudoElementAdded event.
   */
  fun readDOMPseudoElementAddedEventData(reader: JsonReaderEx): PseudoElementAddedEventData
  /**
   * Params of the DOM.pseudoElementRemoved event.
   */
  fun readDOMPseudoElementRemovedEventData(reader: JsonReaderEx): PseudoElementRemovedEventData
  /**
   * Answer of DOM.pushNodeByPathToFrontend.
   */
  fun readDOMPushNodeByPathToFrontendResult(reader: JsonReaderEx): PushNodeByPathToFrontendResult
  /**
   * Answer of DOM.pushNodesByBackendIdsToFrontend.
   */
  fun readDOMPushNodesByBackendIdsToFrontendResult(reader: JsonReaderEx): PushNodesByBackendIdsToFrontendResult
  /**
   * Answer of DOM.querySelectorAll.
   */
  fun readDOMQuerySelectorAllResult(reader: JsonReaderEx): QuerySelectorAllResult
  /**
   * Answer of DOM.querySelector.
   */
  fun readDOMQuerySelectorResult(reader: JsonReaderEx): QuerySelectorResult
  /**
   * Answer of DOM.requestNode.
   */
  fun readDOMRequestNodeResult(reader: JsonReaderEx): RequestNodeResult
  /**
   * Answer of DOM.resolveNode.
   */
  fun readDOMResolveNodeResult(reader: JsonReaderEx): ResolveNodeResult
  /**
   * Params of the DOM.setChildNodes event.
   */
  fun readDOMSetChildNodesEventData(reader: JsonReaderEx): SetChildNodesEventData
  /**
   * Answer of DOM.setNodeName.
   */
  fun readDOMSetNodeNameResult(reader: JsonReaderEx): SetNodeNameResult
  /**
   * Params of the DOM.shadowRootPopped event.
   */
  fun readDOMShadowRootPoppedEventData(reader: JsonReaderEx): ShadowRootPoppedEventData
  /**
   * Params of the DOM.shadowRootPushed event.
   */
  fun readDOMShadowRootPushedEventData(reader: JsonReaderEx): ShadowRootPushedEventData
  /**
   * Params of Debugger.breakpointResolved; the breakpoint manager adds its location to the
   * breakpoint with the matching id.
   */
  fun readDebuggerBreakpointResolvedEventData(reader: JsonReaderEx): BreakpointResolvedEventData
  /**
   * Answer of Debugger.evaluateOnCallFrame.
   */
  fun readDebuggerEvaluateOnCallFrameResult(reader: JsonReaderEx): EvaluateOnCallFrameResult
  /**
   * Answer of Debugger.getPossibleBreakpoints.
   */
  fun readDebuggerGetPossibleBreakpointsResult(reader: JsonReaderEx): GetPossibleBreakpointsResult
  /**
   * Answer of Debugger.getScriptSource.
   */
  fun readDebuggerGetScriptSourceResult(reader: JsonReaderEx): GetScriptSourceResult
  /**
   * Params of Debugger.paused, from which the suspend context manager builds a new context with
   * its frames.
   */
  fun readDebuggerPausedEventData(reader: JsonReaderEx): PausedEventData
  /**
   * Answer of Debugger.restartFrame.
   */
  fun readDebuggerRestartFrameResult(reader: JsonReaderEx): RestartFrameResult
  /**
   * Params of Debugger.resumed, on which the current suspend context is dismissed.
   */
  fun readDebuggerResumedEventData(reader: JsonReaderEx): ResumedEventData
  /**
   * Params of the Debugger.scriptFailedToParse event.
   */
  fun readDebuggerScriptFailedToParseEventData(reader: JsonReaderEx): ScriptFailedToParseEventData
  /**
   * Params of Debugger.scriptParsed, passed by the VM to its script manager.
   */
  fun readDebuggerScriptParsedEventData(reader: JsonReaderEx): ScriptParsedEventData
  /**
   * Answer of Debugger.searchInContent.
   */
  fun readDebuggerSearchInContentResult(reader: JsonReaderEx): SearchInContentResult
  /**
   * Answer of Debugger.setBreakpointByUrl: the breakpoint id and a list of locations, possibly
   * empty.
   */
  fun readDebuggerSetBreakpointByUrlResult(reader: JsonReaderEx): SetBreakpointByUrlResult
  /**
   * Answer of Debugger.setBreakpoint: the breakpoint id and one actual location.
   */
  fun readDebuggerSetBreakpointResult(reader: JsonReaderEx): SetBreakpointResult
  /**
   * Answer of Debugger.setScriptSource.
   */
  fun readDebuggerSetScriptSourceResult(reader: JsonReaderEx): SetScriptSourceResult
  /**
   * Reads each raw message in processIncomingJson; its id later decides between answer and event.
   */
  fun readIncomingMessage(reader: JsonReaderEx): IncomingMessage
  /**
   * Params of the Inspector.detached event.
   */
  fun readInspectorDetachedEventData(reader: JsonReaderEx): DetachedEventData
  /**
   * Params of the Inspector.targetCrashed event.
   */
  fun readInspectorTargetCrashedEventData(reader: JsonReaderEx): TargetCrashedEventData
  /**
   * Params of the Log.entryAdded event.
   */
  fun readLogEntryAddedEventData(reader: JsonReaderEx): EntryAddedEventData
  /**
   * Answer of Network.canClearBrowserCache.
   */
  fun readNetworkCanClearBrowserCacheResult(reader: JsonReaderEx): CanClearBrowserCacheResult
  /**
   * Answer of Network.canClearBrowserCookies.
   */
  fun readNetworkCanClearBrowserCookiesResult(reader: JsonReaderEx): CanClearBrowserCookiesResult
  /**
   * Answer of Network.canEmulateNetworkConditions.
   */
  fun readNetworkCanEmulateNetworkConditionsResult(reader: JsonReaderEx): CanEmulateNetworkConditionsResult
  /**
   * Params of the Network.dataReceived event.
   */
  fun readNetworkDataReceivedEventData(reader: JsonReaderEx): DataReceivedEventData
  /**
   * Params of the Network.eventSourceMessageReceived event.
   */
  fun readNetworkEventSourceMessageReceivedEventData(reader: JsonReaderEx): EventSourceMessageReceivedEventData
  /**
   * Answer of Network.getAllCookies.
   */
  fun readNetworkGetAllCookiesResult(reader: JsonReaderEx): GetAllCookiesResult
  /**
   * Answer of Network.getCertificate.
   */
  fun readNetworkGetCertificateResult(reader: JsonReaderEx): GetCertificateResult
  /**
   * Answer of Network.getCookies; the domain in the name keeps it apart from Page.getCookies.
   */
  fun readNetworkGetCookiesResult(reader: JsonReaderEx): GetCookiesResult
  /**
   * Answer of Network.getResponseBody.
   */
  fun readNetworkGetResponseBodyResult(reader: JsonReaderEx): GetResponseBodyResult
  /**
   * Params of Network.loadingFailed; the network manager stores its error text on the request.
   */
  fun readNetworkLoadingFailedEventData(reader: JsonReaderEx): LoadingFailedEventData
  /**
   * Params of the Network.loadingFinished event.
   */
  fun readNetworkLoadingFinishedEventData(reader: JsonReaderEx): LoadingFinishedEventData
  /**
   * Params of the Network.requestIntercepted event.
   */
  fun readNetworkRequestInterceptedEventData(reader: JsonReaderEx): RequestInterceptedEventData
  /**
   * Params of the Network.requestServedFromCache event.
   */
  fun readNetworkRequestServedFromCacheEventData(reader: JsonReaderEx): RequestServedFromCacheEventData
  /**
   * Params of Network.requestWillBeSent; the network manager records the request and its URL.
   */
  fun readNetworkRequestWillBeSentEventData(reader: JsonReaderEx): RequestWillBeSentEventData
  /**
   * Params of the Network.resourceChangedPriority event.
   */
  fun readNetworkResourceChangedPriorityEventData(reader: JsonReaderEx): ResourceChangedPriorityEventData
  /**
   * Params of Network.responseReceived; the network manager stores the status code and text.
   */
  fun readNetworkResponseReceivedEventData(reader: JsonReaderEx): ResponseReceivedEventData
  /**
   * Answer of Network.setCookie.
   */
  fun readNetworkSetCookieResult(reader: JsonReaderEx): SetCookieResult
  /**
   * Params of the Network.webSocketClosed event.
   */
  fun readNetworkWebSocketClosedEventData(reader: JsonReaderEx): WebSocketClosedEventData
  /**
   * Params of the Network.webSocketCreated event.
   */
  fun readNetworkWebSocketCreatedEventData(reader: JsonReaderEx): WebSocketCreatedEventData
  /**
   * Params of the Network.webSocketFrameError event.
   */
  fun readNetworkWebSocketFrameErrorEventData(reader: JsonReaderEx): WebSocketFrameErrorEventData
  /**
   * Params of the Network.webSocketFrameReceived event.
   */
  fun readNetworkWebSocketFrameReceivedEventData(reader: JsonReaderEx): WebSocketFrameReceivedEventData
  /**
   * Params of the Network.webSocketFrameSent event.
   */
  fun readNetworkWebSocketFrameSentEventData(reader: JsonReaderEx): WebSocketFrameSentEventData
  /**
   * Params of the Network.webSocketHandshakeResponseReceived event.
   */
  fun readNetworkWebSocketHandshakeResponseReceivedEventData(reader: JsonReaderEx): WebSocketHandshakeResponseReceivedEventData
  /**
   * Params of the Network.webSocketWillSendHandshakeRequest event.
   */
  fun readNetworkWebSocketWillSendHandshakeRequestEventData(reader: JsonReaderEx): WebSocketWillSendHandshakeRequestEventData
  /**
   * Answer of Overlay.getHighlightObjectForTest.
   */
  fun readOverlayGetHighlightObjectForTestResult(reader: JsonReaderEx): GetHighlightObjectForTestResult
  /**
   * Params of the Overlay.inspectNodeRequested event.
   */
  fun readOverlayInspectNodeRequestedEventData(reader: JsonReaderEx): InspectNodeRequestedEventData
  /**
   * Params of the Overlay.nodeHighlightRequested event.
   */
  fun readOverlayNodeHighlightRequestedEventData(reader: JsonReaderEx): NodeHighlightRequestedEventData
  /**
   * Answer of Page.addScriptToEvaluateOnLoad.
   */
  fun readPageAddScriptToEvaluateOnLoadResult(reader: JsonReaderEx): AddScriptToEvaluateOnLoadResult
  /**
   * Answer of Page.addScriptToEvaluateOnNewDocument.
   */
  fun readPageAddScriptToEvaluateOnNewDocumentResult(reader: JsonReaderEx): AddScriptToEvaluateOnNewDocumentResult
  /**
   * Answer of Page.captureScreenshot.
   */
  fun readPageCaptureScreenshotResult(reader: JsonReaderEx): CaptureScreenshotResult
  /**
   * Answer of Page.createIsolatedWorld.
   */
  fun readPageCreateIsolatedWorldResult(reader: JsonReaderEx): CreateIsolatedWorldResult
  /**
   * Params of the Page.domContentEventFired event.
   */
  fun readPageDomContentEventFiredEventData(reader: JsonReaderEx): DomContentEventFiredEventData
  /**
   * Params of the Page.frameAttached event.
   */
  fun readPageFrameAttachedEventData(reader: JsonReaderEx): FrameAttachedEventData
  /**
   * Params of the Page.frameClearedScheduledNavigation event.
   */
  fun readPageFrameClearedScheduledNavigationEventData(reader: JsonReaderEx): FrameClearedScheduledNavigationEventData
  /**
   * Params of the Page.frameDetached event.
   */
  fun readPageFrameDetachedEventData(reader: JsonReaderEx): FrameDetachedEventData
  /**
   * Params of Page.frameNavigated; the VM updates its current URL from the top frame only.
   */
  fun readPageFrameNavigatedEventData(reader: JsonReaderEx): FrameNavigatedEventData
  /**
   * Params of the Page.frameResized event.
   */
  fun readPageFrameResizedEventData(reader: JsonReaderEx): FrameResizedEventData
  /**
   * Params of the Page.frameScheduledNavigation event.
   */
  fun readPageFrameScheduledNavigationEventData(reader: JsonReaderEx): FrameScheduledNavigationEventData
  /**
   * Params of the Page.frameStartedLoading event.
   */
  fun readPageFrameStartedLoadingEventData(reader: JsonReaderEx): FrameStartedLoadingEventData
  /**
   * Params of the Page.frameStoppedLoading event.
   */
  fun readPageFrameStoppedLoadingEventData(reader: JsonReaderEx): FrameStoppedLoadingEventData
  /**
   * Answer of Page.getAppManifest.
   */
  fun readPageGetAppManifestResult(reader: JsonReaderEx): GetAppManifestResult
  /**
   * Answer of Page.getCookies, fully qualified because the Network domain has a GetCookiesResult
   * too.
   */
  fun readPageGetCookiesResult(reader: JsonReaderEx): org.jetbrains.wip.protocol.page.GetCookiesResult
  /**
   * Answer of Page.getLayoutMetrics.
   */
  fun readPageGetLayoutMetricsResult(reader: JsonReaderEx): GetLayoutMetricsResult
  /**
   * Answer of Page.getNavigationHistory.
   */
  fun readPageGetNavigationHistoryResult(reader: JsonReaderEx): GetNavigationHistoryResult
  /**
   * Answer of Page.getResourceContent.
   */
  fun readPageGetResourceContentResult(reader: JsonReaderEx): GetResourceContentResult
  /**
   * Answer of Page.getResourceTree.
   */
  fun readPageGetResourceTreeResult(reader: JsonReaderEx): GetResourceTreeResult
  /**
   * Params of the Page.interstitialHidden event.
   */
  fun readPageInterstitialHiddenEventData(reader: JsonReaderEx): InterstitialHiddenEventData
  /**
   * Params of the Page.interstitialShown event.
   */
  fun readPageInterstitialShownEventData(reader: JsonReaderEx): InterstitialShownEventData
  /**
   * Params of the Page.javascriptDialogClosed event.
   */
  fun readPageJavascriptDialogClosedEventData(reader: JsonReaderEx): JavascriptDialogClosedEventData
  /**
   * Params of the Page.javascriptDialogOpening event.
   */
  fun readPageJavascriptDialogOpeningEventData(reader: JsonReaderEx): JavascriptDialogOpeningEventData
  /**
   * Params of the Page.loadEventFired event.
   */
  fun readPageLoadEventFiredEventData(reader: JsonReaderEx): LoadEventFiredEventData
  /**
   * Answer of Page.navigate.
   */
  fun readPageNavigateResult(reader: JsonReaderEx): NavigateResult
  /**
   * Params of the Page.navigationRequested event.
   */
  fun readPageNavigationRequestedEventData(reader: JsonReaderEx): NavigationRequestedEventData
  /**
   * Answer of Page.printToPDF.
   */
  fun readPagePrintToPDFResult(reader: JsonReaderEx): PrintToPDFResult
  /**
   * Params of the Page.screencastFrame event.
   */
  fun readPageScreencastFrameEventData(reader: JsonReaderEx): ScreencastFrameEventData
  /**
   * Params of the Page.screencastVisibilityChanged event.
   */
  fun readPageScreencastVisibilityChangedEventData(reader: JsonReaderEx): ScreencastVisibilityChangedEventData
  /**
   * Answer of Page.searchInResource.
   */
  fun readPageSearchInResourceResult(reader: JsonReaderEx): SearchInResourceResult
  /**
   * Answer of Runtime.awaitPromise.
   */
  fun readRuntimeAwaitPromiseResult(reader: JsonReaderEx): AwaitPromiseResult
  /**
   * Answer of Runtime.callFunctionOn, whose result and exceptionDetails give the outcome of
   * evaluating on "this".
   */
  fun readRuntimeCallFunctionOnResult(reader: JsonReaderEx): CallFunctionOnResult
  /**
   * Answer of Runtime.compileScript.
   */
  fun readRuntimeCompileScriptResult(reader: JsonReaderEx): CompileScriptResult
  /**
   * Params of the Runtime.consoleAPICalled event.
   */
  fun readRuntimeConsoleAPICalledEventData(reader: JsonReaderEx): ConsoleAPICalledEventData
  /**
   * Answer of Runtime.evaluate; the protocol's EvaluateResult, not the debugger's class of that
   * name.
   */
  fun readRuntimeEvaluateResult(reader: JsonReaderEx): EvaluateResult
  /**
   * Params of the Runtime.exceptionRevoked event.
   */
  fun readRuntimeExceptionRevokedEventData(reader: JsonReaderEx): ExceptionRevokedEventData
  /**
   * Params of the Runtime.exceptionThrown event.
   */
  fun readRuntimeExceptionThrownEventData(reader: JsonReaderEx): ExceptionThrownEventData
  /**
   * Params of the Runtime.executionContextCreated event.
   */
  fun readRuntimeExecutionContextCreatedEventData(reader: JsonReaderEx): ExecutionContextCreatedEventData
  /**
   * Params of the Runtime.executionContextDestroyed event.
   */
  fun readRuntimeExecutionContextDestroyedEventData(reader: JsonReaderEx): ExecutionContextDestroyedEventData
  /**
   * Params of Runtime.executionContextsCleared, on which the VM clears its scripts.
   */
  fun readRuntimeExecutionContextsClearedEventData(reader: JsonReaderEx): ExecutionContextsClearedEventData
  /**
   * Answer of Runtime.getProperties; its internal properties give a function its location.
   */
  fun readRuntimeGetPropertiesResult(reader: JsonReaderEx): GetPropertiesResult
  /**
   * Params of the Runtime.inspectRequested event.
   */
  fun readRuntimeInspectRequestedEventData(reader: JsonReaderEx): InspectRequestedEventData
  /**
   * Answer of Runtime.runScript.
   */
  fun readRuntimeRunScriptResult(reader: JsonReaderEx): RunScriptResult
  /**
   * Params of the ServiceWorker.workerErrorReported event.
   */
  fun readServiceWorkerWorkerErrorReportedEventData(reader: JsonReaderEx): WorkerErrorReportedEventData
  /**
   * Params of the ServiceWorker.workerRegistrationUpdated event.
   */
  fun readServiceWorkerWorkerRegistrationUpdatedEventData(reader: JsonReaderEx): WorkerRegistrationUpdatedEventData
  /**
   * Params of the ServiceWorker.workerVersionUpdated event.
   */
  fun readServiceWorkerWorkerVersionUpdatedEventData(reader: JsonReaderEx): WorkerVersionUpdatedEventData
  /**
   * Answer of Target.attachToTarget.
   */
  fun readTargetAttachToTargetResult(reader: JsonReaderEx): AttachToTargetResult
  /**
   * Params of the Target.attachedToTarget event.
   */
  fun readTargetAttachedToTargetEventData(reader: JsonReaderEx): AttachedToTargetEventData
  /**
   * Answer of Target.closeTarget.
   */
  fun readTargetCloseTargetResult(reader: JsonReaderEx): CloseTargetResult
  /**
   * Answer of Target.createBrowserContext.
   */
  fun readTargetCreateBrowserContextResult(reader: JsonReaderEx): CreateBrowserContextResult
  /**
   * Answer of Target.createTarget.
   */
  fun readTargetCreateTargetResult(reader: JsonReaderEx): CreateTargetResult
  /**
   * Params of the Target.detachedFromTarget event.
   */
  fun readTargetDetachedFromTargetEventData(reader: JsonReaderEx): DetachedFromTargetEventData
  /**
   * Answer of Target.disposeBrowserContext.
   */
  fun readTargetDisposeBrowserContextResult(reader: JsonReaderEx): DisposeBrowserContextResult
  /**
   * Answer of Target.getTargetInfo.
   */
  fun readTargetGetTargetInfoResult(reader: JsonReaderEx): GetTargetInfoResult
  /**
   * Answer of Target.getTargets.
   */
  fun readTargetGetTargetsResult(reader: JsonReaderEx): GetTargetsResult
  /**
   * Params of the Target.receivedMessageFromTarget event.
   */
  fun readTargetReceivedMessageFromTargetEventData(reader: JsonReaderEx): ReceivedMessageFromTargetEventData
  /**
   * Params of the Target.targetCreated event.
   */
  fun readTargetTargetCreatedEventData(reader: JsonReaderEx): TargetCreatedEventData
  /**
   * Params of the Target.targetDestroyed event.
   */
  fun readTargetTargetDestroyedEventData(reader: JsonReaderEx): TargetDestroyedEventData
  /**
   * Params of the Target.targetInfoChanged event.
   */
  fun readTargetTargetInfoChangedEventData(reader: JsonReaderEx): TargetInfoChangedEventData
  /**
   * Params of the Tracing.bufferUsage event.
   */
  fun readTracingBufferUsageEventData(reader: JsonReaderEx): BufferUsageEventData
  /**
   * Params of the Tracing.dataCollected event.
   */
  fun readTracingDataCollectedEventData(reader: JsonReaderEx): DataCollectedEventData
  /**
   * Answer of Tracing.getCategories.
   */
  fun readTracingGetCategoriesResult(reader: JsonReaderEx): GetCategoriesResult
  /**
   * Answer of Tracing.requestMemoryDump.
   */
  fun readTracingRequestMemoryDumpResult(reader: JsonReaderEx): RequestMemoryDumpResult
  /**
   * Params of the Tracing.tracingComplete event.
   */
  fun readTracingTracingCompleteEventData(reader: JsonReaderEx): TracingCompleteEventData

  // Events of an older protocol version that the reader does not read.
  fun readPageColorPickedEventData(reader: JsonReaderEx): ColorPickedEventData = throw UnsupportedOperationException()
  /**
   * Having a body, it need not be implemented; calling it always throws.
   */
  fun readInspectorInspectEventData(reader: JsonReaderEx): InspectEventData = throw UnsupportedOperationException()
  /**
   * Same default as above: an implementation may omit it, and a call throws.
   */
  fun readInspectorEvaluateForTestInFrontendEventData(reader: JsonReaderEx): EvaluateForTestInFrontendEventData = throw UnsupportedOperationException()
  /**
   * Fully qualified because the Overlay domain has an InspectNodeRequestedEventData of its own; a
   * call throws.
   */
  fun readDOMInspectNodeRequestedEventData(reader: JsonReaderEx): org.jetbrains.wip.protocol.dom.InspectNodeRequestedEventData = throw UnsupportedOperationException()
}
