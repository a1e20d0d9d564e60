/*
 * Keeps the page's breakpoints in step with the debugger's. A breakpoint on a script id is sent
 * with SetBreakpoint, one on a name or pattern with SetBreakpointByUrl, and the id in the answer
 * is stored on the breakpoint. Locations from that answer, or from a later breakpointResolved
 * event, are added to its actualLocations. A changed breakpoint goes through flush and then reset,
 * which removes it on the page and sets it again; clearing uses the stored id.
 */
package org.jetbrains.wip

import com.intellij.util.Urls
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointBase
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointManagerBase
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.ScriptRegExpBreakpointTarget
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.RemoveBreakpoint
import org.jetbrains.wip.protocol.debugger.SetBreakpoint
import org.jetbrains.wip.protocol.debugger.SetBreakpointByUrl
import org.jetbrains.wip.protocol.debugger.SetPauseOnExceptions
import org.jetbrains.wip.protocol.debugger.State

/**
 * Its page-side id is what ties the page's answers and events back to this breakpoint.
 */
class WipBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, enabled: Boolean) : BreakpointBase<Location>(target, line, column, condition, enabled) {
  /**
   * The id the page gave the breakpoint; null while the page has none.
   */
  @Volatile
  var id: String? = null

  /**
   * True once the answer to a set has stored an id; reset makes it false again before removing.
   */
  override val isVmRegistered: Boolean
    get() = id != null

  /**
   * A breakpoint that is not dirty costs no call. dirty is cleared before reset runs, so a change
   * made while the reset is in flight marks it dirty again. The manager passed must be a
   * WipBreakpointManager.
   */
  override fun flush(breakpointManager: BreakpointManager): Promise<*> {
    if (!dirty) {
      return resolvedPromise<Any?>()
    }
    dirty = false
    return (breakpointManager as WipBreakpointManager).reset(this)
  }
}

/**
 * A breakpoint on a script name or pattern is kept by the page for the scripts it loads later, and across reloads.
 */
class WipBreakpointManager(private val vm: WipVm) : BreakpointManagerBase<WipBreakpoint>() {
  init {
    // The match is by id, so an event whose id matches no breakpoint here, such as one whose set
    // answer is still pending, is ignored.
    vm.commandProcessor.eventMap.add(BreakpointResolvedEventData.TYPE) { data ->
      breakpoints.firstOrNull { it.id == data.breakpointId() }?.let { resolved(it, listOf(data.location())) }
    }
  }

  override val regExpBreakpointSupported: Boolean
    get() = true

  override fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean) = WipBreakpoint(target, line, column, condition, enabled)

  override fun doSetBreakpoint(target: BreakpointTarget, breakpoint: WipBreakpoint): Promise<out Breakpoint> {
    // A script id pins one script, so the answer carries a single actualLocation rather than a
    // list.
    if (target is BreakpointTarget.ScriptId) {
      return vm.commandProcessor.send(SetBreakpoint(org.jetbrains.wip.protocol.debugger.Location((target.script as WipScript).id, breakpoint.line, breakpoint.column), breakpoint.condition)).then {
        breakpoint.id = it.breakpointId()
        resolved(breakpoint, listOf(it.actualLocation()))
        breakpoint
      }
    }

    // Any target that is neither a script id nor a pattern must be a ScriptName for the cast to
    // hold.
    val request = if (target is ScriptRegExpBreakpointTarget) {
      SetBreakpointByUrl(breakpoint.line, urlRegex = target.regExp, columnNumber = breakpoint.column, condition = breakpoint.condition)
    }
    else {
      SetBreakpointByUrl(breakpoint.line, url = (target as BreakpointTarget.ScriptName).name, columnNumber = breakpoint.column, condition = breakpoint.condition)
    }
    // The list of locations can be empty when no loaded script matches yet; later
    // breakpointResolved events add them.
    return vm.commandProcessor.send(request).then {
      breakpoint.id = it.breakpointId()
      resolved(breakpoint, it.locations())
      breakpoint
    }
  }

  /**
   * A name or pattern can match several scripts, so each location the page reports is added.
   */
  private fun resolved(breakpoint: WipBreakpoint, locations: List<LocationValue>) {
    // With no location to add, listeners are not notified.
    if (locations.isEmpty()) {
      return
    }
    for (location in locations) {
      // A location in a script not known here gets a URL made from VM_SCHEME and the page's script
      // id.
      val script = vm.scriptManager.findScriptById(location.scriptId())
      breakpoint.actualLocations.add(Location(script?.url ?: Urls.newUri(VM_SCHEME, location.scriptId()), location.lineNumber, location.columnNumber))
    }
    notifyBreakpointResolvedListener(breakpoint)
  }

  /**
   * Requires the id the page gave; it is set only after a set answer arrived.
   */
  override fun doClearBreakpoint(breakpoint: WipBreakpoint): Promise<*> = vm.commandProcessor.send(RemoveBreakpoint(breakpoint.id!!))

  /**
   * The page can't change a breakpoint: it is removed there, then set again with its new condition unless disabled.
   */
  internal fun reset(breakpoint: WipBreakpoint): Promise<*> {
    // Id and locations are dropped first, so the breakpoint reads as unregistered while the remove
    // and the new set are in flight.
    val id = breakpoint.id
    breakpoint.id = null
    breakpoint.actualLocations.clear()
    // With no id there is nothing on the page to remove.
    val removed = if (id == null) resolvedPromise<Any?>() else vm.commandProcessor.send(RemoveBreakpoint(id))
    // A disabled breakpoint stays removed; an enabled one is set again only after the remove has
    // completed.
    return if (breakpoint.enabled) removed.thenAsync { doSetBreakpoint(breakpoint.target, breakpoint) } else removed
  }

  /**
   * Each catch mode maps to the pause-on-exceptions state of the same name.
   */
  override fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> =
    vm.commandProcessor.send(SetPauseOnExceptions(when (catchMode) { ExceptionCatchMode.ALL -> State.ALL; ExceptionCatchMode.UNCAUGHT -> State.UNCAUGHT; ExceptionCatchMode.NONE -> State.NONE }))
}
