/*
 * One stack frame: its id, function name, receiver, location and scope chain.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

interface CallFrameValue {
  /**
   * The function location and the return value are nullable and may be missing for a given frame.
   */
  val functionLocation: LocationValue?
  val returnValue: RemoteObjectValue?
  fun callFrameId(): String
  fun functionName(): String
  fun getThis(): RemoteObjectValue
  fun location(): LocationValue
  fun scopeChain(): List<ScopeValue>
}
