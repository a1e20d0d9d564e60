/*
 * One log entry: its source, level, text and timestamp, with optional url, request, worker and
 * stack trace.
 */
package org.jetbrains.wip.protocol.log

import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface LogEntryValue {
  fun source(): LogEntryValue.Source
  val lineNumber: Int
  /**
   * The network request id, url and worker id are each nullable and are set only when the entry
   * relates to them.
   */
  val networkRequestId: String?
  val url: String?
  fun text(): String
  val workerId: String?
  val timestamp: Double
  fun level(): LogEntryValue.Level
  /**
   * The stack trace may be null.
   */
  val stackTrace: StackTraceValue?

  enum class Source {
    XML, JAVASCRIPT, NETWORK, STORAGE, APPCACHE, RENDERING, SECURITY, DEPRECATION, WORKER, VIOLATION, INTERVENTION, OTHER, NO_ENUM_CONST
  }

  /**
   * Severity levels in the order VERBOSE, INFO, WARNING, ERROR, plus NO_ENUM_CONST.
   */
  enum class Level {
    VERBOSE, INFO, WARNING, ERROR, NO_ENUM_CONST
  }
}
