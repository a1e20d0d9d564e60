/*
 * Pairs a breakpoint with the remote actor id the Firefox side assigned to it, and treats the
 * breakpoint as registered in the VM only while that id is set.
 */
package com.jetbrains.firefox

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.BreakpointBase
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.Location

class FirefoxBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, enabled: Boolean) :
  BreakpointBase<Location>(target, line, column, condition, enabled) {
  @Volatile
  var actor: String? = null

  fun setRemoteData(actor: String?, actualLocation: Location?) {
    this.actor = actor
    setActualLocation(actualLocation)
  }

  override val isVmRegistered: Boolean
    get() = actor != null

  /**
   * No remote work is needed here, so this resolves at once.
   */
  override fun flush(breakpointManager: BreakpointManager): Promise<*> = resolvedPromise<Any?>()
}
