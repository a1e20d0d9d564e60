package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.ExceptionDetailsValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * Result type of the EvaluateOnCallFrame request. result() is non-null; exceptionDetails is
 * nullable.
 */
interface EvaluateOnCallFrameResult {
  /**
   * Object wrapper for the evaluation result.
   */
  fun result(): RemoteObjectValue

  /**
   * Exception details.
   */
  val exceptionDetails: ExceptionDetailsValue?
}
