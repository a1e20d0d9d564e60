/*
 * Represents a V8 breakpoint whose VM-assigned id stays -1 until registered. Changes are sent as
 * ChangeBreakpoint through the manager's command processor only when the breakpoint is dirty.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.nullPromise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.debugger.BreakpointBase
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.v8.protocol.ChangeBreakpoint
import org.jetbrains.v8.protocol.LocationValue

class V8Breakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, val ignoreCount: Int, enabled: Boolean) : BreakpointBase<LocationValue>(target, line, column, condition, enabled) {
  @Volatile var id: Int = -1

  fun <T> vmRegistered(function: () -> Promise<T>): Promise<T> {
    // Rejects with "Not resolved" while the id is still -1.
    return if (id == -1) rejectedPromise<T>("Not resolved") else function()
  }

  fun flush(breakpointManager: BreakpointManager): Promise<*> {
    if (!dirty) {
      return nullPromise()
    }
    // Dirty is cleared before sending, so an edit made while the request is pending marks it dirty
    // again.
    dirty = false
    // The cast assumes a V8BreakpointManager; any other manager throws ClassCastException.
    return (breakpointManager as V8BreakpointManager).commandProcessor.send(ChangeBreakpoint(id, enabled, condition))
  }

  fun isActualLineCorrect(): Boolean {
    if (actualLocations.isEmpty()) return true

    for (location in actualLocations) {
      if (location.line == line) {
        return true
      }
    }
    return false
  }
}
