/*
 * Result that lists the locations where breaks are possible.
 */
package org.jetbrains.wip.protocol.debugger

interface GetPossibleBreakpointsResult {
  fun locations(): List<BreakLocationValue>
}
