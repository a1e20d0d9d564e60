/*
 * Result of replacing script source: whether the stack changed, plus new frames, an async trace
 * and exception details.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface SetScriptSourceResult {
  /**
   * When this is true the frames may differ, and callFrames, being nullable, has to be checked for
   * null.
   */
  val stackChanged: Boolean
  val asyncStackTrace: StackTraceValue?
  val exceptionDetails: ExceptionDetailsValue?
  val callFrames: List<CallFrameValue>?
}
