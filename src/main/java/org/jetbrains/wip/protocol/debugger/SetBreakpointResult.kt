/*
 * Result that pairs a breakpoint id with its actual location.
 */
package org.jetbrains.wip.protocol.debugger

interface SetBreakpointResult {
  fun breakpointId(): String
  fun actualLocation(): LocationValue
}
