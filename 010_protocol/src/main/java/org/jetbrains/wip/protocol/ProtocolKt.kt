/*
 * Collects into one constant array the Java class objects of the protocol's value, command-result
 * and event-data types from every domain package imported here, from console through tracing. The
 * file holds no logic or state beyond that array. A type left out of it is simply absent from the
 * array, and whatever reads the array cannot see that type.
 */
package org.jetbrains.wip.protocol

import org.jetbrains.wip.protocol.console.ConsoleMessageValue
import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.console.MessageRepeatCountUpdatedEventData
import org.jetbrains.wip.protocol.console.MessagesClearedEventData
import org.jetbrains.wip.protocol.css.AddRuleResult
import org.jetbrains.wip.protocol.css.CSSComputedStylePropertyValue
import org.jetbrains.wip.protocol.css.CSSKeyframeRuleValue
import org.jetbrains.wip.protocol.css.CSSKeyframesRuleValue
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSPropertyValue
import org.jetbrains.wip.protocol.css.CSSRuleValue
import org.jetbrains.wip.protocol.css.CSSStyleSheetHeaderValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.CollectClassNamesResult
import org.jetbrains.wip.protocol.css.CreateStyleSheetResult
import org.jetbrains.wip.protocol.css.FontFaceValue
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
import org.jetbrains.wip.protocol.css.StyleSheetRemovedEventData
import org.jetbrains.wip.protocol.css.TakeCoverageDeltaResult
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.debugger.BreakLocationValue
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.EnableResult
import org.jetbrains.wip.protocol.debugger.EvaluateOnCallFrameResult
import org.jetbrains.wip.protocol.debugger.GetPossibleBreakpointsResult
import org.jetbrains.wip.protocol.debugger.GetScriptSourceResult
import org.jetbrains.wip.protocol.debugger.GetStackTraceResult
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
import org.jetbrains.wip.protocol.debugger.SetBreakpointOnFunctionCallResult
import org.jetbrains.wip.protocol.debugger.SetBreakpointResult
import org.jetbrains.wip.protocol.debugger.SetInstrumentationBreakpointResult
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
import org.jetbrains.wip.protocol.dom.DescribeNodeResult
import org.jetbrains.wip.protocol.dom.DistributedNodesUpdatedEventData
import org.jetbrains.wip.protocol.dom.DocumentUpdatedEventData
import org.jetbrains.wip.protocol.dom.GetAttributesResult
import org.jetbrains.wip.protocol.dom.GetBoxModelResult
import org.jetbrains.wip.protocol.dom.GetContentQuadsResult
import org.jetbrains.wip.protocol.dom.GetDocumentResult
import org.jetbrains.wip.protocol.dom.GetFileInfoResult
import org.jetbrains.wip.protocol.dom.GetFlattenedDocumentResult
import org.jetbrains.wip.protocol.dom.GetFrameOwnerResult
import org.jetbrains.wip.protocol.dom.GetNodeForLocationResult
import org.jetbrains.wip.protocol.dom.GetNodeStackTracesResult
import org.jetbrains.wip.protocol.dom.GetOuterHTMLResult
import org.jetbrains.wip.protocol.dom.GetRelayoutBoundaryResult
import org.jetbrains.wip.protocol.dom.GetSearchResultsResult
import org.jetbrains.wip.protocol.dom.InlineStyleInvalidatedEventData
import org.jetbrains.wip.protocol.dom.MoveToResult
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.dom.PerformSearchResult
import org.jetbrains.wip.protocol.dom.PseudoElementAddedEventData
import org.jetbrains.wip.protocol.dom.PseudoElementRemovedEventData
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
import org.jetbrains.wip.protocol.dom.ShapeOutsideInfoValue
import org.jetbrains.wip.protocol.domdebugger.EventListenerValue
import org.jetbrains.wip.protocol.domdebugger.GetEventListenersResult
import org.jetbrains.wip.protocol.heapprofiler.AddHeapSnapshotChunkEventData
import org.jetbrains.wip.protocol.heapprofiler.GetHeapObjectIdResult
import org.jetbrains.wip.protocol.heapprofiler.GetObjectByHeapObjectIdResult
import org.jetbrains.wip.protocol.heapprofiler.GetSamplingProfileResult
import org.jetbrains.wip.protocol.heapprofiler.HeapStatsUpdateEventData
import org.jetbrains.wip.protocol.heapprofiler.LastSeenObjectIdEventData
import org.jetbrains.wip.protocol.heapprofiler.ReportHeapSnapshotProgressEventData
import org.jetbrains.wip.protocol.heapprofiler.ResetProfilesEventData
import org.jetbrains.wip.protocol.heapprofiler.SamplingHeapProfileNodeValue
import org.jetbrains.wip.protocol.heapprofiler.SamplingHeapProfileSampleValue
import org.jetbrains.wip.protocol.heapprofiler.SamplingHeapProfileValue
import org.jetbrains.wip.protocol.heapprofiler.StopSamplingResult
import org.jetbrains.wip.protocol.inspector.DetachedEventData
import org.jetbrains.wip.protocol.inspector.TargetCrashedEventData
import org.jetbrains.wip.protocol.inspector.TargetReloadedAfterCrashEventData
import org.jetbrains.wip.protocol.log.EntryAddedEventData
import org.jetbrains.wip.protocol.log.LogEntryValue
import org.jetbrains.wip.protocol.mono.RuntimeReadyEventData
import org.jetbrains.wip.protocol.network.AuthChallengeValue
import org.jetbrains.wip.protocol.network.BlockedCookieWithReasonValue
import org.jetbrains.wip.protocol.network.BlockedSetCookieWithReasonValue
import org.jetbrains.wip.protocol.network.CanClearBrowserCacheResult
import org.jetbrains.wip.protocol.network.CanClearBrowserCookiesResult
import org.jetbrains.wip.protocol.network.CanEmulateNetworkConditionsResult
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.DataReceivedEventData
import org.jetbrains.wip.protocol.network.EventSourceMessageReceivedEventData
import org.jetbrains.wip.protocol.network.GetAllCookiesResult
import org.jetbrains.wip.protocol.network.GetCertificateResult
import org.jetbrains.wip.protocol.network.GetCookiesResult
import org.jetbrains.wip.protocol.network.GetRequestPostDataResult
import org.jetbrains.wip.protocol.network.GetResponseBodyForInterceptionResult
import org.jetbrains.wip.protocol.network.GetResponseBodyResult
import org.jetbrains.wip.protocol.network.InitiatorValue
import org.jetbrains.wip.protocol.network.LoadingFailedEventData
import org.jetbrains.wip.protocol.network.LoadingFinishedEventData
import org.jetbrains.wip.protocol.network.RequestInterceptedEventData
import org.jetbrains.wip.protocol.network.RequestServedFromCacheEventData
import org.jetbrains.wip.protocol.network.RequestValue
import org.jetbrains.wip.protocol.network.RequestWillBeSentEventData
import org.jetbrains.wip.protocol.network.RequestWillBeSentExtraInfoEventData
import org.jetbrains.wip.protocol.network.ResourceChangedPriorityEventData
import org.jetbrains.wip.protocol.network.ResourceTimingValue
import org.jetbrains.wip.protocol.network.ResponseReceivedEventData
import org.jetbrains.wip.protocol.network.ResponseReceivedExtraInfoEventData
import org.jetbrains.wip.protocol.network.ResponseValue
import org.jetbrains.wip.protocol.network.SearchInResponseBodyResult
import org.jetbrains.wip.protocol.network.SecurityDetailsValue
import org.jetbrains.wip.protocol.network.SetCookieResult
import org.jetbrains.wip.protocol.network.SignedCertificateTimestampValue
import org.jetbrains.wip.protocol.network.SignedExchangeErrorValue
import org.jetbrains.wip.protocol.network.SignedExchangeHeaderValue
import org.jetbrains.wip.protocol.network.SignedExchangeInfoValue
import org.jetbrains.wip.protocol.network.SignedExchangeReceivedEventData
import org.jetbrains.wip.protocol.network.SignedExchangeSignatureValue
import org.jetbrains.wip.protocol.network.TakeResponseBodyForInterceptionAsStreamResult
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
import org.jetbrains.wip.protocol.nodeworker.AttachedToWorkerEventData
import org.jetbrains.wip.protocol.nodeworker.DetachedFromWorkerEventData
import org.jetbrains.wip.protocol.nodeworker.ReceivedMessageFromWorkerEventData
import org.jetbrains.wip.protocol.nodeworker.WorkerInfoValue
import org.jetbrains.wip.protocol.overlay.GetHighlightObjectForTestResult
import org.jetbrains.wip.protocol.overlay.InspectModeCanceledEventData
import org.jetbrains.wip.protocol.overlay.InspectNodeRequestedEventData
import org.jetbrains.wip.protocol.overlay.NodeHighlightRequestedEventData
import org.jetbrains.wip.protocol.overlay.ScreenshotRequestedEventData
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnLoadResult
import org.jetbrains.wip.protocol.page.AddScriptToEvaluateOnNewDocumentResult
import org.jetbrains.wip.protocol.page.AppManifestErrorValue
import org.jetbrains.wip.protocol.page.CaptureScreenshotResult
import org.jetbrains.wip.protocol.page.CaptureSnapshotResult
import org.jetbrains.wip.protocol.page.CompilationCacheProducedEventData
import org.jetbrains.wip.protocol.page.CreateIsolatedWorldResult
import org.jetbrains.wip.protocol.page.DomContentEventFiredEventData
import org.jetbrains.wip.protocol.page.DownloadWillBeginEventData
import org.jetbrains.wip.protocol.page.FileChooserOpenedEventData
import org.jetbrains.wip.protocol.page.FrameAttachedEventData
import org.jetbrains.wip.protocol.page.FrameClearedScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameDetachedEventData
import org.jetbrains.wip.protocol.page.FrameNavigatedEventData
import org.jetbrains.wip.protocol.page.FrameRequestedNavigationEventData
import org.jetbrains.wip.protocol.page.FrameResizedEventData
import org.jetbrains.wip.protocol.page.FrameResourceTreeValue
import org.jetbrains.wip.protocol.page.FrameResourceValue
import org.jetbrains.wip.protocol.page.FrameScheduledNavigationEventData
import org.jetbrains.wip.protocol.page.FrameStartedLoadingEventData
import org.jetbrains.wip.protocol.page.FrameStoppedLoadingEventData
import org.jetbrains.wip.protocol.page.FrameTreeValue
import org.jetbrains.wip.protocol.page.FrameValue
import org.jetbrains.wip.protocol.page.GetAppManifestResult
import org.jetbrains.wip.protocol.page.GetFrameTreeResult
import org.jetbrains.wip.protocol.page.GetInstallabilityErrorsResult
import org.jetbrains.wip.protocol.page.GetLayoutMetricsResult
import org.jetbrains.wip.protocol.page.GetNavigationHistoryResult
import org.jetbrains.wip.protocol.page.GetResourceContentResult
import org.jetbrains.wip.protocol.page.GetResourceTreeResult
import org.jetbrains.wip.protocol.page.InterstitialHiddenEventData
import org.jetbrains.wip.protocol.page.InterstitialShownEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogClosedEventData
import org.jetbrains.wip.protocol.page.JavascriptDialogOpeningEventData
import org.jetbrains.wip.protocol.page.LayoutViewportValue
import org.jetbrains.wip.protocol.page.LifecycleEventEventData
import org.jetbrains.wip.protocol.page.LoadEventFiredEventData
import org.jetbrains.wip.protocol.page.NavigateResult
import org.jetbrains.wip.protocol.page.NavigatedWithinDocumentEventData
import org.jetbrains.wip.protocol.page.NavigationEntryValue
import org.jetbrains.wip.protocol.page.PrintToPDFResult
import org.jetbrains.wip.protocol.page.ScreencastFrameEventData
import org.jetbrains.wip.protocol.page.ScreencastFrameMetadataValue
import org.jetbrains.wip.protocol.page.ScreencastVisibilityChangedEventData
import org.jetbrains.wip.protocol.page.SearchInResourceResult
import org.jetbrains.wip.protocol.page.ViewportValue
import org.jetbrains.wip.protocol.page.VisualViewportValue
import org.jetbrains.wip.protocol.page.WindowOpenEventData
import org.jetbrains.wip.protocol.profiler.ConsoleProfileFinishedEventData
import org.jetbrains.wip.protocol.profiler.ConsoleProfileStartedEventData
import org.jetbrains.wip.protocol.profiler.CoverageRangeValue
import org.jetbrains.wip.protocol.profiler.FunctionCoverageValue
import org.jetbrains.wip.protocol.profiler.GetBestEffortCoverageResult
import org.jetbrains.wip.protocol.profiler.PositionTickInfoValue
import org.jetbrains.wip.protocol.profiler.ProfileNodeValue
import org.jetbrains.wip.protocol.profiler.ProfileValue
import org.jetbrains.wip.protocol.profiler.ScriptCoverageValue
import org.jetbrains.wip.protocol.profiler.ScriptTypeProfileValue
import org.jetbrains.wip.protocol.profiler.StopResult
import org.jetbrains.wip.protocol.profiler.TakePreciseCoverageResult
import org.jetbrains.wip.protocol.profiler.TakeTypeProfileResult
import org.jetbrains.wip.protocol.profiler.TypeObjectValue
import org.jetbrains.wip.protocol.profiler.TypeProfileEntryValue
import org.jetbrains.wip.protocol.runtime.AwaitPromiseResult
import org.jetbrains.wip.protocol.runtime.BindingCalledEventData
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
import org.jetbrains.wip.protocol.runtime.GetHeapUsageResult
import org.jetbrains.wip.protocol.runtime.GetIsolateIdResult
import org.jetbrains.wip.protocol.runtime.GetPropertiesResult
import org.jetbrains.wip.protocol.runtime.GlobalLexicalScopeNamesResult
import org.jetbrains.wip.protocol.runtime.InspectRequestedEventData
import org.jetbrains.wip.protocol.runtime.InternalPropertyDescriptor
import org.jetbrains.wip.protocol.runtime.ObjectPreviewValue
import org.jetbrains.wip.protocol.runtime.PrivatePropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyPreviewValue
import org.jetbrains.wip.protocol.runtime.QueryObjectsResult
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.RunScriptResult
import org.jetbrains.wip.protocol.runtime.StackTraceIdValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerErrorMessageValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerRegistrationValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionValue
import org.jetbrains.wip.protocol.serviceworker.WorkerErrorReportedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerRegistrationUpdatedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerVersionUpdatedEventData
import org.jetbrains.wip.protocol.target.AttachToBrowserTargetResult
import org.jetbrains.wip.protocol.target.AttachToTargetResult
import org.jetbrains.wip.protocol.target.AttachedToTargetEventData
import org.jetbrains.wip.protocol.target.CloseTargetResult
import org.jetbrains.wip.protocol.target.CreateBrowserContextResult
import org.jetbrains.wip.protocol.target.CreateTargetResult
import org.jetbrains.wip.protocol.target.DetachedFromTargetEventData
import org.jetbrains.wip.protocol.target.GetBrowserContextsResult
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
 * Entries are grouped by domain package, alphabetically within each group, and a new entry should
 * follow that order. Three simple names exist in two packages: GetCookiesResult in network and
 * page, CallFrameValue in debugger and runtime, and TargetCrashedEventData in inspector and
 * target. The imports can bind each simple name to only one of them, so the page, runtime and
 * target versions are written fully qualified. Dropping that qualifier would silently list the
 * other domain's class twice and leave these three out.
 */
val PARSER_CLASSES: Array<Class<out Any>> = arrayOf(ConsoleMessageValue::class.java,
                                    MessageAddedEventData::class.java,
                                    MessageRepeatCountUpdatedEventData::class.java,
                                    MessagesClearedEventData::class.java,
                                    AddRuleResult::class.java,
                                    CSSComputedStylePropertyValue::class.java,
                                    CSSKeyframeRuleValue::class.java,
                                    CSSKeyframesRuleValue::class.java,
                                    CSSMediaValue::class.java,
                                    CSSPropertyValue::class.java,
                                    CSSRuleValue::class.java,
                                    CSSStyleSheetHeaderValue::class.java,
                                    CSSStyleValue::class.java,
                                    CollectClassNamesResult::class.java,
                                    CreateStyleSheetResult::class.java,
                                    FontFaceValue::class.java,
                                    FontsUpdatedEventData::class.java,
                                    GetBackgroundColorsResult::class.java,
                                    GetComputedStyleForNodeResult::class.java,
                                    GetInlineStylesForNodeResult::class.java,
                                    GetMatchedStylesForNodeResult::class.java,
                                    GetMediaQueriesResult::class.java,
                                    GetPlatformFontsForNodeResult::class.java,
                                    GetStyleSheetTextResult::class.java,
                                    InheritedStyleEntryValue::class.java,
                                    MediaQueryExpressionValue::class.java,
                                    MediaQueryResultChangedEventData::class.java,
                                    MediaQueryValue::class.java,
                                    PlatformFontUsageValue::class.java,
                                    PseudoElementMatchesValue::class.java,
                                    RuleMatchValue::class.java,
                                    RuleUsageValue::class.java,
                                    SelectorListValue::class.java,
                                    SetKeyframeKeyResult::class.java,
                                    SetMediaTextResult::class.java,
                                    SetRuleSelectorResult::class.java,
                                    SetStyleSheetTextResult::class.java,
                                    SetStyleTextsResult::class.java,
                                    ShorthandEntryValue::class.java,
                                    SourceRangeValue::class.java,
                                    StopRuleUsageTrackingResult::class.java,
                                    StyleSheetAddedEventData::class.java,
                                    StyleSheetChangedEventData::class.java,
                                    StyleSheetRemovedEventData::class.java,
                                    TakeCoverageDeltaResult::class.java,
                                    ValueValue::class.java,
                                    BreakLocationValue::class.java,
                                    BreakpointResolvedEventData::class.java,
                                    CallFrameValue::class.java,
                                    EnableResult::class.java,
                                    EvaluateOnCallFrameResult::class.java,
                                    GetPossibleBreakpointsResult::class.java,
                                    GetScriptSourceResult::class.java,
                                    GetStackTraceResult::class.java,
                                    LocationValue::class.java,
                                    PausedEventData::class.java,
                                    RestartFrameResult::class.java,
                                    ResumedEventData::class.java,
                                    ScopeValue::class.java,
                                    ScriptFailedToParseEventData::class.java,
                                    ScriptParsedEventData::class.java,
                                    SearchInContentResult::class.java,
                                    SearchMatchValue::class.java,
                                    SetBreakpointByUrlResult::class.java,
                                    SetBreakpointOnFunctionCallResult::class.java,
                                    SetBreakpointResult::class.java,
                                    SetInstrumentationBreakpointResult::class.java,
                                    SetScriptSourceResult::class.java,
                                    AttributeModifiedEventData::class.java,
                                    AttributeRemovedEventData::class.java,
                                    BackendNodeValue::class.java,
                                    BoxModelValue::class.java,
                                    CharacterDataModifiedEventData::class.java,
                                    ChildNodeCountUpdatedEventData::class.java,
                                    ChildNodeInsertedEventData::class.java,
                                    ChildNodeRemovedEventData::class.java,
                                    CollectClassNamesFromSubtreeResult::class.java,
                                    CopyToResult::class.java,
                                    DescribeNodeResult::class.java,
                                    DistributedNodesUpdatedEventData::class.java,
                                    DocumentUpdatedEventData::class.java,
                                    GetAttributesResult::class.java,
                                    GetBoxModelResult::class.java,
                                    GetContentQuadsResult::class.java,
                                    GetDocumentResult::class.java,
                                    GetFileInfoResult::class.java,
                                    GetFlattenedDocumentResult::class.java,
                                    GetFrameOwnerResult::class.java,
                                    GetNodeForLocationResult::class.java,
                                    GetNodeStackTracesResult::class.java,
                                    GetOuterHTMLResult::class.java,
                                    GetRelayoutBoundaryResult::class.java,
                                    GetSearchResultsResult::class.java,
                                    InlineStyleInvalidatedEventData::class.java,
                                    MoveToResult::class.java,
                                    NodeValue::class.java,
                                    PerformSearchResult::class.java,
                                    PseudoElementAddedEventData::class.java,
                                    PseudoElementRemovedEventData::class.java,
                                    PushNodeByPathToFrontendResult::class.java,
                                    PushNodesByBackendIdsToFrontendResult::class.java,
                                    QuerySelectorAllResult::class.java,
                                    QuerySelectorResult::class.java,
                                    RectValue::class.java,
                                    RequestNodeResult::class.java,
                                    ResolveNodeResult::class.java,
                                    SetChildNodesEventData::class.java,
                                    SetNodeNameResult::class.java,
                                    ShadowRootPoppedEventData::class.java,
                                    ShadowRootPushedEventData::class.java,
                                    ShapeOutsideInfoValue::class.java,
                                    EventListenerValue::class.java,
                                    GetEventListenersResult::class.java,
                                    AddHeapSnapshotChunkEventData::class.java,
                                    GetHeapObjectIdResult::class.java,
                                    GetObjectByHeapObjectIdResult::class.java,
                                    GetSamplingProfileResult::class.java,
                                    HeapStatsUpdateEventData::class.java,
                                    LastSeenObjectIdEventData::class.java,
                                    ReportHeapSnapshotProgressEventData::class.java,
                                    ResetProfilesEventData::class.java,
                                    SamplingHeapProfileNodeValue::class.java,
                                    SamplingHeapProfileSampleValue::class.java,
                                    SamplingHeapProfileValue::class.java,
                                    StopSamplingResult::class.java,
                                    DetachedEventData::class.java,
                                    TargetCrashedEventData::class.java,
                                    TargetReloadedAfterCrashEventData::class.java,
                                    EntryAddedEventData::class.java,
                                    LogEntryValue::class.java,
                                    RuntimeReadyEventData::class.java,
                                    AuthChallengeValue::class.java,
                                    BlockedCookieWithReasonValue::class.java,
                                    BlockedSetCookieWithReasonValue::class.java,
                                    CanClearBrowserCacheResult::class.java,
                                    CanClearBrowserCookiesResult::class.java,
                                    CanEmulateNetworkConditionsResult::class.java,
                                    CookieValue::class.java,
                                    DataReceivedEventData::class.java,
                                    EventSourceMessageReceivedEventData::class.java,
                                    GetAllCookiesResult::class.java,
                                    GetCertificateResult::class.java,
                                    GetCookiesResult::class.java,
                                    GetRequestPostDataResult::class.java,
                                    GetResponseBodyForInterceptionResult::class.java,
                                    GetResponseBodyResult::class.java,
                                    InitiatorValue::class.java,
                                    LoadingFailedEventData::class.java,
                                    LoadingFinishedEventData::class.java,
                                    RequestInterceptedEventData::class.java,
                                    RequestServedFromCacheEventData::class.java,
                                    RequestValue::class.java,
                                    RequestWillBeSentEventData::class.java,
                                    RequestWillBeSentExtraInfoEventData::class.java,
                                    ResourceChangedPriorityEventData::class.java,
                                    ResourceTimingValue::class.java,
                                    ResponseReceivedEventData::class.java,
                                    ResponseReceivedExtraInfoEventData::class.java,
                                    ResponseValue::class.java,
                                    SearchInResponseBodyResult::class.java,
                                    SecurityDetailsValue::class.java,
                                    SetCookieResult::class.java,
                                    SignedCertificateTimestampValue::class.java,
                                    SignedExchangeErrorValue::class.java,
                                    SignedExchangeHeaderValue::class.java,
                                    SignedExchangeInfoValue::class.java,
                                    SignedExchangeReceivedEventData::class.java,
                                    SignedExchangeSignatureValue::class.java,
                                    TakeResponseBodyForInterceptionAsStreamResult::class.java,
                                    WebSocketClosedEventData::class.java,
                                    WebSocketCreatedEventData::class.java,
                                    WebSocketFrameErrorEventData::class.java,
                                    WebSocketFrameReceivedEventData::class.java,
                                    WebSocketFrameSentEventData::class.java,
                                    WebSocketFrameValue::class.java,
                                    WebSocketHandshakeResponseReceivedEventData::class.java,
                                    WebSocketRequestValue::class.java,
                                    WebSocketResponseValue::class.java,
                                    WebSocketWillSendHandshakeRequestEventData::class.java,
                                    AttachedToWorkerEventData::class.java,
                                    DetachedFromWorkerEventData::class.java,
                                    ReceivedMessageFromWorkerEventData::class.java,
                                    WorkerInfoValue::class.java,
                                    GetHighlightObjectForTestResult::class.java,
                                    InspectModeCanceledEventData::class.java,
                                    InspectNodeRequestedEventData::class.java,
                                    NodeHighlightRequestedEventData::class.java,
                                    ScreenshotRequestedEventData::class.java,
                                    AddScriptToEvaluateOnLoadResult::class.java,
                                    AddScriptToEvaluateOnNewDocumentResult::class.java,
                                    AppManifestErrorValue::class.java,
                                    CaptureScreenshotResult::class.java,
                                    CaptureSnapshotResult::class.java,
                                    CompilationCacheProducedEventData::class.java,
                                    CreateIsolatedWorldResult::class.java,
                                    DomContentEventFiredEventData::class.java,
                                    DownloadWillBeginEventData::class.java,
                                    FileChooserOpenedEventData::class.java,
                                    FrameAttachedEventData::class.java,
                                    FrameClearedScheduledNavigationEventData::class.java,
                                    FrameDetachedEventData::class.java,
                                    FrameNavigatedEventData::class.java,
                                    FrameRequestedNavigationEventData::class.java,
                                    FrameResizedEventData::class.java,
                                    FrameResourceTreeValue::class.java,
                                    FrameResourceValue::class.java,
                                    FrameScheduledNavigationEventData::class.java,
                                    FrameStartedLoadingEventData::class.java,
                                    FrameStoppedLoadingEventData::class.java,
                                    FrameTreeValue::class.java,
                                    FrameValue::class.java,
                                    GetAppManifestResult::class.java,
                                    org.jetbrains.wip.protocol.page.GetCookiesResult::class.java,
                                    GetFrameTreeResult::class.java,
                                    GetInstallabilityErrorsResult::class.java,
                                    GetLayoutMetricsResult::class.java,
                                    GetNavigationHistoryResult::class.java,
                                    GetResourceContentResult::class.java,
                                    GetResourceTreeResult::class.java,
                                    InterstitialHiddenEventData::class.java,
                                    InterstitialShownEventData::class.java,
                                    JavascriptDialogClosedEventData::class.java,
                                    JavascriptDialogOpeningEventData::class.java,
                                    LayoutViewportValue::class.java,
                                    LifecycleEventEventData::class.java,
                                    LoadEventFiredEventData::class.java,
                                    NavigateResult::class.java,
                                    NavigatedWithinDocumentEventData::class.java,
                                    NavigationEntryValue::class.java,
                                    PrintToPDFResult::class.java,
                                    ScreencastFrameEventData::class.java,
                                    ScreencastFrameMetadataValue::class.java,
                                    ScreencastVisibilityChangedEventData::class.java,
                                    SearchInResourceResult::class.java,
                                    ViewportValue::class.java,
                                    VisualViewportValue::class.java,
                                    WindowOpenEventData::class.java,
                                    ConsoleProfileFinishedEventData::class.java,
                                    ConsoleProfileStartedEventData::class.java,
                                    CoverageRangeValue::class.java,
                                    FunctionCoverageValue::class.java,
                                    GetBestEffortCoverageResult::class.java,
                                    PositionTickInfoValue::class.java,
                                    ProfileNodeValue::class.java,
                                    ProfileValue::class.java,
                                    ScriptCoverageValue::class.java,
                                    ScriptTypeProfileValue::class.java,
                                    StopResult::class.java,
                                    TakePreciseCoverageResult::class.java,
                                    TakeTypeProfileResult::class.java,
                                    TypeObjectValue::class.java,
                                    TypeProfileEntryValue::class.java,
                                    AwaitPromiseResult::class.java,
                                    BindingCalledEventData::class.java,
                                    org.jetbrains.wip.protocol.runtime.CallFrameValue::class.java,
                                    CallFunctionOnResult::class.java,
                                    CompileScriptResult::class.java,
                                    ConsoleAPICalledEventData::class.java,
                                    CustomPreviewValue::class.java,
                                    EntryPreviewValue::class.java,
                                    EvaluateResult::class.java,
                                    ExceptionDetailsValue::class.java,
                                    ExceptionRevokedEventData::class.java,
                                    ExceptionThrownEventData::class.java,
                                    ExecutionContextCreatedEventData::class.java,
                                    ExecutionContextDescriptionValue::class.java,
                                    ExecutionContextDestroyedEventData::class.java,
                                    ExecutionContextsClearedEventData::class.java,
                                    GetHeapUsageResult::class.java,
                                    GetIsolateIdResult::class.java,
                                    GetPropertiesResult::class.java,
                                    GlobalLexicalScopeNamesResult::class.java,
                                    InspectRequestedEventData::class.java,
                                    InternalPropertyDescriptor::class.java,
                                    ObjectPreviewValue::class.java,
                                    PrivatePropertyDescriptor::class.java,
                                    PropertyDescriptor::class.java,
                                    PropertyPreviewValue::class.java,
                                    QueryObjectsResult::class.java,
                                    RemoteObjectValue::class.java,
                                    RunScriptResult::class.java,
                                    StackTraceIdValue::class.java,
                                    StackTraceValue::class.java,
                                    ServiceWorkerErrorMessageValue::class.java,
                                    ServiceWorkerRegistrationValue::class.java,
                                    ServiceWorkerVersionValue::class.java,
                                    WorkerErrorReportedEventData::class.java,
                                    WorkerRegistrationUpdatedEventData::class.java,
                                    WorkerVersionUpdatedEventData::class.java,
                                    AttachToBrowserTargetResult::class.java,
                                    AttachToTargetResult::class.java,
                                    AttachedToTargetEventData::class.java,
                                    CloseTargetResult::class.java,
                                    CreateBrowserContextResult::class.java,
                                    CreateTargetResult::class.java,
                                    DetachedFromTargetEventData::class.java,
                                    GetBrowserContextsResult::class.java,
                                    GetTargetInfoResult::class.java,
                                    GetTargetsResult::class.java,
                                    ReceivedMessageFromTargetEventData::class.java,
                                    org.jetbrains.wip.protocol.target.TargetCrashedEventData::class.java,
                                    TargetCreatedEventData::class.java,
                                    TargetDestroyedEventData::class.java,
                                    TargetInfoChangedEventData::class.java,
                                    TargetInfoValue::class.java,
                                    BufferUsageEventData::class.java,
                                    DataCollectedEventData::class.java,
                                    GetCategoriesResult::class.java,
                                    RequestMemoryDumpResult::class.java,
                                    TracingCompleteEventData::class.java)
