/*
 * Result that pairs a breakpoint id with all locations it resolved to.
 */
package org.jetbrains.wip.protocol.debugger

interface SetBreakpointByUrlResult {
  fun breakpointId(): String
  fun locations(): List<LocationValue>
}
