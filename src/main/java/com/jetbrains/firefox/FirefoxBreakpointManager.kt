/*
 * Sends breakpoint set and delete requests through the VM's command processor and keeps each
 * breakpoint's remote actor, so later messages that name actors can be mapped back to local
 * breakpoints. Setting a breakpoint needs a script-name target and a known thread actor. The
 * location in the reply, or the requested one if the reply has none, becomes the breakpoint's
 * actual location before resolve listeners run.
 */
package com.jetbrains.firefox

import com.intellij.util.Function
import com.intellij.util.SmartList
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.firefox.rdp.SetBreakpointResult
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointManagerBase
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.Location

class FirefoxBreakpointManager(private val vm: FirefoxVm) : BreakpointManagerBase<FirefoxBreakpoint>() {
  /**
   * Returns the breakpoints whose actor appears in the list; null or empty input gives an empty
   * list, and breakpoints without an actor are skipped.
   */
  fun findRelatedBreakpoints(breakpointActors: List<String>?): List<Breakpoint> {
    if (ContainerUtil.isEmpty(breakpointActors)) {
      return emptyList()
    }

    val result = SmartList<Breakpoint>()
    for (breakpoint in breakpoints) {
      val actor = breakpoint.actor
      if (actor != null && breakpointActors!!.contains(actor)) {
        result.add(breakpoint)
      }
    }
    return result
  }

  override fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean): FirefoxBreakpoint = FirefoxBreakpoint(target, line, column, condition, enabled)

  override fun doSetBreakpoint(target: BreakpointTarget, breakpoint: FirefoxBreakpoint): Promise<Breakpoint> {
    val scriptUrl = (target as BreakpointTarget.ScriptName).name
    return vm.commandProcessor
      .send<SetBreakpointResult>(FirefoxRequest.setBreakpoint(vm.threadActor!!, scriptUrl, breakpoint.line, breakpoint.column))
      .then(Function<SetBreakpointResult, Breakpoint> { result ->
        val rawLocation = result.actualLocation()
        val location: Location
        // Without a reported location, the requested line and column are kept unchanged.
        if (rawLocation == null) {
          val url = Urls.parseEncoded(scriptUrl)
          location = Location(url!!, breakpoint.line, breakpoint.column)
        }
        else {
          // remote lines are 1-based
          location = Location(Urls.parseEncoded(rawLocation.url())!!, rawLocation.line() - 1, rawLocation.column())
        }

        // Stores the actor before notifying, so listeners see a registered breakpoint.
        breakpoint.setRemoteData(result.actor(), location)
        notifyBreakpointResolvedListener(breakpoint)
        breakpoint
      })
  }

  /**
   * Needs the actor, so this throws for a breakpoint that was never registered.
   */
  override fun doClearBreakpoint(breakpoint: FirefoxBreakpoint): Promise<Void?> = vm.commandProcessor.send<Void?>(FirefoxRequest.deleteBreakpoint(breakpoint.actor!!))

  override fun getMuteMode(): BreakpointManager.MUTE_MODE {
    return BreakpointManager.MUTE_MODE.NONE
  }
}
