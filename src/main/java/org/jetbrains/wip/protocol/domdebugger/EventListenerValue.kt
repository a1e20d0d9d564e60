/*
 * One event listener: its type, its flags, its script position, and a handler and original handler
 * that may be null.
 */
package org.jetbrains.wip.protocol.domdebugger

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

interface EventListenerValue {
  fun type(): String
  val useCapture: Boolean
  val passive: Boolean
  val once: Boolean
  fun scriptId(): String
  val lineNumber: Int
  val columnNumber: Int
  val handler: RemoteObjectValue?
  val originalHandler: RemoteObjectValue?
  val backendNodeId: Int
}
