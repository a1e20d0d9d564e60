/*
 * Read-only view of one console message and its location, repeat count, parameters and stack.
 * Level, source and text are methods that return non-null values. The nullable properties may be
 * absent from a message. Each of the three enums ends with NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.console

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface ConsoleMessageValue {
  val column: Int
  val executionContextId: Int
  val line: Int
  val messageId: Int
  val networkRequestId: String?
  val parameters: List<RemoteObjectValue>?
  val relatedMessageId: Int
  val repeatCount: Int
  val scriptId: String?
  val stack: StackTraceValue?
  val timestamp: Double
  /**
   * Unlike level() and source(), the message type is nullable.
   */
  val type: ConsoleMessageValue.Type?
  val url: String?
  fun level(): ConsoleMessageValue.Level
  fun source(): ConsoleMessageValue.Source
  fun text(): String

  enum class Source {
    XML, JAVASCRIPT, NETWORK, CONSOLE_API, STORAGE, APPCACHE, RENDERING, SECURITY, OTHER, DEPRECATION, WORKER, NO_ENUM_CONST
  }

  enum class Level {
    LOG, WARNING, ERROR, DEBUG, INFO, NO_ENUM_CONST
  }

  enum class Type {
    LOG, DIR, DIRXML, TABLE, TRACE, CLEAR, START_GROUP, START_GROUP_COLLAPSED, END_GROUP, ASSERT, PROFILE, PROFILE_END, NO_ENUM_CONST
  }
}
