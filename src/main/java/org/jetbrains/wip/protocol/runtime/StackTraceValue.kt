/*
 * Stack trace frames, with optional description, parent trace and promise frame.
 */
package org.jetbrains.wip.protocol.runtime

interface StackTraceValue {
  val description: String?
  val parent: StackTraceValue?
  val promiseCreationFrame: CallFrameValue?
  fun callFrames(): List<CallFrameValue>
}
