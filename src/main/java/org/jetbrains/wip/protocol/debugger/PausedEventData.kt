/*
 * Payload for the Debugger.paused event, with the call frames, the reason and optional extra data.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface PausedEventData {
  /**
   * Async stack trace, extra data and hit breakpoint ids are nullable, so each must be
   * null-checked before use.
   */
  val asyncStackTrace: StackTraceValue?
  val data: PausedEventData.Data?
  val hitBreakpoints: List<String>?
  fun callFrames(): List<CallFrameValue>
  fun reason(): PausedEventData.Reason

  /**
   * Extra pause data is typed only as JsonObjectBased, with no named fields, so its shape depends
   * on the reason.
   */
  interface Data : JsonObjectBased

  /**
   * Pause reasons; NO_ENUM_CONST is listed beside the named reasons.
   */
  enum class Reason {
    XHR, DOM, EVENT_LISTENER, EXCEPTION, ASSERT, DEBUG_COMMAND, PROMISE_REJECTION, OOM, OTHER, AMBIGUOUS, NO_ENUM_CONST
  }

  companion object TYPE : EventType<PausedEventData, ProtocolResponseReader>("Debugger.paused") {
    /**
     * Parsing is delegated to the reader's Debugger.paused method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDebuggerPausedEventData(reader)
  }
}
