package org.jetbrains.wip

import com.intellij.util.Urls
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointBase
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointManagerBase
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.Location
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.RemoveBreakpoint
import org.jetbrains.wip.protocol.debugger.SetBreakpointByUrl
import org.jetbrains.wip.protocol.debugger.BreakpointResolvedEventData

class WipBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, enabled: Boolean) : BreakpointBase<Location>(target, line, column, condition, enabled) {
  /**
   * The id the page gave the breakpoint; null until the page has it.
   */
  @Volatile
  var id: String? = null

  override val isVmRegistered: Boolean
    get() = id != null

  override fun flush(breakpointManager: BreakpointManager) = (breakpointManager as WipBreakpointManager).flush(this)
}

/**
 * Every breakpoint is set by URL (or URL pattern), so the page keeps it for scripts loaded later and across reloads.
 */
class WipBreakpointManager(private val vm: WipVm) : BreakpointManagerBase<WipBreakpoint>() {
  init {
    vm.commandProcessor.eventMap.add(BreakpointResolvedEventData.TYPE) { data ->
      breakpoints.firstOrNull { it.id == data.breakpointId() }?.let { resolved(it, listOf(data.location())) }
    }
  }

  override fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean) = WipBreakpoint(target, line, column, condition, enabled)

  override fun doSetBreakpoint(target: BreakpointTarget, breakpoint: WipBreakpoint): Promise<out Breakpoint> {
    val request = when (target) {
      is BreakpointTarget.ScriptName -> SetBreakpointByUrl(breakpoint.line, url = target.name, columnNumber = breakpoint.column, condition = breakpoint.condition)
      is BreakpointTarget.ScriptRegExpBreakpointTarget -> SetBreakpointByUrl(breakpoint.line, urlRegex = target.regExp, columnNumber = breakpoint.column, condition = breakpoint.condition)
      else -> SetBreakpointByUrl(breakpoint.line, url = vm.scriptManager.findScriptById((target as BreakpointTarget.ScriptId).id)!!.url.toExternalForm(), columnNumber = breakpoint.column, condition = breakpoint.condition)
    }
    return vm.commandProcessor.send(request).then {
      breakpoint.id = it.breakpointId()
      resolved(breakpoint, it.locations())
      breakpoint
    }
  }

  private fun resolved(breakpoint: WipBreakpoint, locations: List<LocationValue>) {
    if (locations.isEmpty()) {
      return
    }
    for (location in locations) {
      val script = vm.scriptManager.findScriptById(location.scriptId())
      breakpoint.setActualLocation(Location(script?.url ?: Urls.newUri("vm", location.scriptId()), location.lineNumber, location.columnNumber))
    }
    notifyBreakpointResolvedListener(breakpoint)
  }

  override fun doClearBreakpoint(breakpoint: WipBreakpoint): Promise<*> = vm.commandProcessor.send(RemoveBreakpoint(breakpoint.id!!))

  /**
   * The page has no disabled state for a breakpoint: a disabled one is removed there and set again once enabled.
   */
  internal fun flush(breakpoint: WipBreakpoint): Promise<*> {
    val id = breakpoint.id
    if (id != null) {
      breakpoint.id = null
      return vm.commandProcessor.send(RemoveBreakpoint(id)).thenAsync { if (breakpoint.enabled) doSetBreakpoint(breakpoint.target, breakpoint) else resolvedPromise() }
    }
    return if (breakpoint.enabled) doSetBreakpoint(breakpoint.target, breakpoint) else resolvedPromise()
  }
}
