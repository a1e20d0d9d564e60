package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.StackTraceValue

/**
 * Result type of GetBacktrace. callFrames() is non-null; asyncStackTrace is nullable.
 */
interface GetBacktraceResult {
  /**
   * Call frames of the backtrace.
   */
  fun callFrames(): List<CallFrameValue>

  /**
   * Async stack trace, if any.
   */
  val asyncStackTrace: StackTraceValue?
}
