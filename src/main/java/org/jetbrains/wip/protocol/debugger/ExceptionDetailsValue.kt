package org.jetbrains.wip.protocol.debugger

/**
 * Detailed information about exception (or error) that was thrown during script compilation or execution.
 */
interface ExceptionDetailsValue {
  /**
   * Exception text, which should be used together with exception object when available.
   */
  fun text(): String

  /**
   * URL of the exception location, to be used when the script was not reported.
   */
  val url: String?

  /**
   * Script ID of the exception location.
   */
  val scriptId: String?

  /**
   * JavaScript stack trace if available.
   */
  val stackTrace: List<org.jetbrains.wip.protocol.console.CallFrameValue>?

  /**
   * Line number of the exception location (0-based).
   */
  val line: Int

  /**
   * Column number of the exception location (0-based).
   */
  val column: Int
}
