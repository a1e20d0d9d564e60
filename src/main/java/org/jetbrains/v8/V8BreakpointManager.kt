/*
 * Keeps V8 breakpoints in step with the VM by sending setbreakpoint, clearbreakpoint and
 * setexceptionbreak requests through the VM's command processor. A breakpoint gets its VM id only
 * when the setbreakpoint response arrives, and that id is what clearing and break-event lookups
 * compare against. Regexp targets are reported as supported only once isRegExpBreakpointSupported
 * has been set to true.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointManagerBase
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.ScriptRegExpBreakpointTarget
import org.jetbrains.v8.protocol.ClearBreakpoint
import org.jetbrains.v8.protocol.SetBreakpoint
import org.jetbrains.v8.protocol.SetExceptionBreak

class V8BreakpointManager(private val vm: V8Vm) : BreakpointManagerBase<V8Breakpoint>() {
  val commandProcessor: V8CommandProcessor
    get() = vm.commandProcessor

  /**
   * Volatile so a value written on one thread is seen by readers on others; it starts false.
   */
  @Volatile var isRegExpBreakpointSupported = false

  override val regExpBreakpointSupported: Boolean
    get() = isRegExpBreakpointSupported

  override fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean) =
    V8Breakpoint(target, line, column, condition, ignoreCount, enabled)

  override fun doSetBreakpoint(target: BreakpointTarget, breakpoint: V8Breakpoint): Promise<Breakpoint> {
    // A target of any other kind throws here, before any request is sent.
    val request = when (target) {
      is BreakpointTarget.ScriptId -> SetBreakpoint("scriptId", (target.script as V8Script).id, breakpoint.line, breakpoint.column, breakpoint.enabled, breakpoint.condition, breakpoint.ignoreCount)
      is BreakpointTarget.ScriptName -> SetBreakpoint("script", target.name, breakpoint.line, breakpoint.column, breakpoint.enabled, breakpoint.condition, breakpoint.ignoreCount)
      is ScriptRegExpBreakpointTarget -> SetBreakpoint("scriptRegExp", target.regExp, breakpoint.line, breakpoint.column, breakpoint.enabled, breakpoint.condition, breakpoint.ignoreCount)
      else -> throw IllegalArgumentException("Unsupported breakpoint target $target")
    }
    return commandProcessor.send(request).then {
      breakpoint.id = it.breakpoint()
      // the VM moves a breakpoint on a line without code to the next statement
      val locations = it.actualLocations()
      // With no reported locations the resolved listeners are not told, but the breakpoint is
      // still returned with its id.
      if (!locations.isNullOrEmpty()) {
        breakpoint.actualLocations.addAll(locations)
        notifyBreakpointResolvedListener(breakpoint)
      }
      breakpoint
    }
  }

  override fun doClearBreakpoint(breakpoint: V8Breakpoint): Promise<*> = commandProcessor.send(ClearBreakpoint(breakpoint.id))

  /**
   * ALL turns on both "all" and "uncaught", NONE turns both off, and any other mode turns on only
   * "uncaught"; the returned promise tracks only the second request.
   */
  override fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> {
    commandProcessor.send(SetExceptionBreak("all", catchMode == ExceptionCatchMode.ALL))
    return commandProcessor.send(SetExceptionBreak("uncaught", catchMode != ExceptionCatchMode.NONE))
  }

  /**
   * True when no breakpoint of this manager has the VM id any more.
   */
  fun isBreakpointObsolete(id: Int) = breakpoints.none { it.id == id }

  /**
   * The breakpoints with the VM ids reported by a break event.
   */
  @Suppress("UNUSED_PARAMETER")
  fun findRelatedBreakpoints(scriptId: Int, line: Int, column: Int, ids: IntArray?): List<Breakpoint> =
    if (ids == null || ids.isEmpty()) emptyList() else breakpoints.filter { it.id in ids }
}
