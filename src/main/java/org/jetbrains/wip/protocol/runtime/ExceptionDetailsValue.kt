/*
 * Details of a thrown exception: text, position, context, and optional script, URL, exception
 * object and stack trace.
 */
package org.jetbrains.wip.protocol.runtime

interface ExceptionDetailsValue {
  val columnNumber: Int
  val exceptionId: Int
  val executionContextId: Int
  val lineNumber: Int
  val scriptId: String?
  val url: String?
  fun text(): String
  val exception: RemoteObjectValue?
  val stackTrace: StackTraceValue?
}
