/*
 * A V8 breakpoint that tracks its VM-assigned id and sends `ChangeBreakpoint` with its enabled
 * flag and condition when it has pending changes.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointBase
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.v8.protocol.ChangeBreakpoint
import org.jetbrains.v8.protocol.LocationValue

class V8Breakpoint(
    target: BreakpointTarget,
    line: Int,
    column: Int,
    condition: String?,
    val ignoreCount: Int,
    enabled: Boolean) : BreakpointBase<LocationValue>(target, line, column, condition, enabled) {
  /**
   * Stays `INVALID_ID` until the VM registers the breakpoint. It is volatile so writes are seen
   * across threads.
   */
  @Volatile
  var id = Breakpoint.INVALID_ID

  override val isVmRegistered: Boolean
    get() = id != Breakpoint.INVALID_ID

  override fun flush(breakpointManager: BreakpointManager): Promise<*> {
    if (!dirty) {
      return resolvedPromise<Any?>()
    }
    // Clears the flag before sending, so repeated flushes send nothing until the breakpoint is
    // marked dirty again.
    dirty = false
    return (breakpointManager as V8BreakpointManager).commandProcessor.send(ChangeBreakpoint(id, enabled, condition))
  }

  override fun isActualLineCorrect(): Boolean {
    if (actualLocations.isEmpty()) {
      return true
    }
    for (location in actualLocations) {
      if (location.line == line) {
        return true
      }
    }
    return false
  }
}
