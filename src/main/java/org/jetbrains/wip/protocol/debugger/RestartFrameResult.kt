/*
 * Result of restarting a frame: the new call frames and an async stack trace that may be null.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface RestartFrameResult {
  val asyncStackTrace: StackTraceValue?
  fun callFrames(): List<CallFrameValue>
}
