package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.wip.protocol.network.GetCookiesResult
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
import org.jetbrains.wip.protocol.runtime.RunScriptResult
import org.jetbrains.wip.protocol.serviceworker.WorkerErrorReportedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerRegistrationUpdatedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerVersionUpdatedEventData

// Reader that builds protocol event and result objects from JSON.
class WipProtocolReaderImpl internal constructor() : WipProtocolReader() {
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
  override fun readPageGetCookiesResult(reader: JsonReaderEx): org.jetbrains.wip.protocol.page.GetCookiesResult = GetCookiesResultImpl(reader, null)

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

  private class InterstitialHiddenEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InterstitialHiddenEventData {
    /**
     * Any members present in the JSON are dropped rather than rejected, so an event that carries
     * unexpected data still reads without error.
     */
    init { reader.skipValue() }
  }

  private class InterstitialShownEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InterstitialShownEventData {
    /**
     * An empty object and one with extra members read the same way. Both are skipped whole and the
     * instance keeps no state from either.
     */
    init { reader.skipValue() }
  }

  private class ExecutionContextsClearedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ExecutionContextsClearedEventData {
    /**
     * Nothing from the value is kept, so all instances are interchangeable. A caller can learn
     * only that the event arrived.
     */
    init { reader.skipValue() }
  }
}
