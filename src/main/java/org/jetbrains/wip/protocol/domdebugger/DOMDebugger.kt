package org.jetbrains.wip.protocol.domdebugger

import org.jetbrains.jsonProtocol.writeBoolean
import org.jetbrains.jsonProtocol.writeEnum
import org.jetbrains.jsonProtocol.writeInt
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

/**
 * Sets breakpoint on particular operation with DOM.
 */
fun SetDOMBreakpoint(nodeId: Int, type: DOMBreakpointType): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.setDOMBreakpoint")
  m.writeInt("nodeId", nodeId)
  m.writeEnum("type", type)
  return m
}

/**
 * Removes DOM breakpoint that was set using `setDOMBreakpoint`.
 */
fun RemoveDOMBreakpoint(nodeId: Int, type: DOMBreakpointType): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.removeDOMBreakpoint")
  // nodeId and type must match the pair given to SetDOMBreakpoint for the same breakpoint to be
  // removed.
  m.writeInt("nodeId", nodeId)
  m.writeEnum("type", type)
  return m
}

/**
 * Sets breakpoint on particular DOM event.
 */
fun SetEventListenerBreakpoint(eventName: CharSequence, targetName: CharSequence? = null): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.setEventListenerBreakpoint")
  m.writeString("eventName", eventName)
  // targetName is optional, with null passed as its default, so the one-argument call covers any
  // target.
  m.writeString("targetName", targetName, null)
  return m
}

/**
 * Removes breakpoint on particular DOM event.
 */
fun RemoveEventListenerBreakpoint(eventName: CharSequence, targetName: CharSequence? = null): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.removeEventListenerBreakpoint")
  m.writeString("eventName", eventName)
  m.writeString("targetName", targetName, null)
  return m
}

/**
 * Sets breakpoint on particular native event.
 */
fun SetInstrumentationBreakpoint(eventName: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.setInstrumentationBreakpoint")
  m.writeString("eventName", eventName)
  return m
}

/**
 * Removes breakpoint from particular native event.
 */
fun RemoveInstrumentationBreakpoint(eventName: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.removeInstrumentationBreakpoint")
  m.writeString("eventName", eventName)
  return m
}

/**
 * Sets breakpoint on XMLHttpRequest.
 */
fun SetXHRBreakpoint(url: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.setXHRBreakpoint")
  m.writeString("url", url)
  return m
}

/**
 * Removes breakpoint from XMLHttpRequest.
 */
fun RemoveXHRBreakpoint(url: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("DOMDebugger.removeXHRBreakpoint")
  m.writeString("url", url)
  return m
}

/**
 * Returns event listeners of the given object.
 */
fun GetEventListeners(objectId: CharSequence, depth: Int = -1, pierce: Boolean = false): WipRequest<GetEventListenersResult> {
  val m = WipRequest<GetEventListenersResult>("DOMDebugger.getEventListeners")
  m.writeString("objectId", objectId)
  // Unlike pierce, depth has no default argument, so it is always written, including -1, which the
  // DevTools protocol reads as the entire subtree.
  m.writeInt("depth", depth)
  // Passing false as the default means the default pierce value and an explicit false are handled
  // the same way.
  m.writeBoolean("pierce", pierce, false)
  return m
}
