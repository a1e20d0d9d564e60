/*
 * Describes an asynchronous stack trace: a description, its call frames, and an optional parent
 * trace that can chain further.
 */
package org.jetbrains.wip.protocol.console

interface AsyncStackTraceValue {
  val description: String?

  fun callFrames(): List<CallFrameValue>

  val asyncStackTrace: AsyncStackTraceValue?
}
