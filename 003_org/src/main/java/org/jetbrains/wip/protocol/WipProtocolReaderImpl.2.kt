package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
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
import org.jetbrains.wip.protocol.inspector.DetachedEventData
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

/**
 * Each read method builds one result or event object from the reader's current position. Every
 * read method passes null as the pre-read name, so the reader must sit just before the object's
 * opening brace.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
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
   * This reads a DOM result whose only field kept is "nodeId". It parses eagerly in the
   * constructor and holds no reference to the reader afterwards.
   */
  private class MoveToResultImpl(reader: JsonReaderEx, preReadName: String?) : MoveToResult {
    // -1 is the result when the message has no "nodeId" field. For example, `{}` gives -1, while
    // `{"nodeId": 12, "extra": true}` gives 12.
    private var _nodeId = -1

    override fun nodeId() = _nodeId

    // Equality compares only the node id, and only between instances of this same class. A
    // QuerySelectorResultImpl with the same id is not equal to this one.
    override fun equals(other: Any?) = other is MoveToResultImpl && _nodeId == other._nodeId

    init {
      // A non-null preReadName means the caller has already opened the object and consumed its
      // first field name. The loop then starts from that name instead of reading one.
      var _n = preReadName
      // With no pre-read name the reader still sits before the object, so this opens it and takes
      // the first name. For an empty object `{}` the loop never runs, and `_nodeId` stays -1.
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      // Fields other than "nodeId" are skipped whole, including nested objects or arrays. Extra
      // fields in a message therefore do not break parsing.
      while (_n != null) {
        when (_n) {
          "nodeId" -> {
            // A repeated "nodeId" key overwrites the earlier value, so the last occurrence wins.
            _nodeId = reader.nextInt()
          }
          else -> reader.skipValue()
        }
        // The loop ends when nextNameOrNull yields null, after the last field. Every branch above
        // must consume exactly one value, or the next name read will be misaligned.
        _n = reader.nextNameOrNull()
      }
      // This closes the object opened either here or by the caller, leaving the reader positioned
      // after it. An enclosing parser can then continue with its own next field.
      reader.endObject()
    }
  }

  /**
   * This parses like MoveToResultImpl: only "nodeId" is kept, it defaults to -1, and unknown
   * fields are skipped.
   */
  private class PushNodeByPathToFrontendResultImpl(reader: JsonReaderEx, preReadName: String?) : PushNodeByPathToFrontendResult {
    private var _nodeId = -1

    override fun nodeId() = _nodeId

    override fun equals(other: Any?) = other is PushNodeByPathToFrontendResultImpl && _nodeId == other._nodeId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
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
   * This parses like MoveToResultImpl: only "nodeId" is kept, it defaults to -1, and unknown
   * fields are skipped.
   */
  private class QuerySelectorResultImpl(reader: JsonReaderEx, preReadName: String?) : QuerySelectorResult {
    private var _nodeId = -1

    override fun nodeId() = _nodeId

    override fun equals(other: Any?) = other is QuerySelectorResultImpl && _nodeId == other._nodeId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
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
   * This parses like MoveToResultImpl: only "nodeId" is kept, it defaults to -1, and unknown
   * fields are skipped.
   */
  private class RequestNodeResultImpl(reader: JsonReaderEx, preReadName: String?) : RequestNodeResult {
    private var _nodeId = -1

    override fun nodeId() = _nodeId

    override fun equals(other: Any?) = other is RequestNodeResultImpl && _nodeId == other._nodeId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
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
   * This parses like MoveToResultImpl: only "nodeId" is kept, it defaults to -1, and unknown
   * fields are skipped.
   */
  private class SetNodeNameResultImpl(reader: JsonReaderEx, preReadName: String?) : SetNodeNameResult {
    private var _nodeId = -1

    override fun nodeId() = _nodeId

    override fun equals(other: Any?) = other is SetNodeNameResultImpl && _nodeId == other._nodeId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext() && reader.beginObject().hasNext()) {
        _n = reader.nextName()
      }
      while (_n != null) {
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
}
