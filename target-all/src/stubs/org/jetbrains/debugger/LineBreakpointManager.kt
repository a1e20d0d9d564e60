// Replacement of the script-debugger library: IDE line breakpoints set as VM breakpoints (front end).
package org.jetbrains.debugger

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.Ref
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps which VM breakpoints stand for which IDE breakpoint (one IDE breakpoint may need several, one per script), and
 * the temporary ones of "run to cursor". What the VM says about a breakpoint (set, failed) is shown on the IDE one.
 */
abstract class LineBreakpointManager(private val debugProcess: DebugProcessImpl<*>) {
  protected val vmToIdeBreakpoints: MutableMap<Breakpoint, MutableList<XLineBreakpoint<*>>> = ConcurrentHashMap()
  private val ideToVmBreakpoints = ConcurrentHashMap<XLineBreakpoint<*>, MutableList<Breakpoint>>()
  private val runToLocationBreakpoints = CopyOnWriteArraySet<Breakpoint>()
  private val listenedManagers = CopyOnWriteArraySet<BreakpointManager>()

  open fun beforeBreakpointRemoved(breakpoint: XLineBreakpoint<*>, disable: Boolean) {
  }

  abstract fun createTarget(breakpoint: XLineBreakpoint<*>?, breakpointManager: BreakpointManager, location: Location, isTemporary: Boolean): BreakpointTarget

  protected abstract fun doRunToLocation(position: XSourcePosition): List<Breakpoint>

  fun setBreakpoint(breakpoint: XLineBreakpoint<*>) {
    setBreakpoint(breakpoint, debugProcess.getLocationsForBreakpoint(breakpoint), null)
  }

  fun setBreakpoint(breakpoint: XLineBreakpoint<*>, locations: List<Location>, promiseRef: Ref<Promise<*>>?) {
    if (locations.isEmpty()) {
      return
    }
    val vmBreakpoints = locations.map { doSetBreakpoint(breakpoint, it, false, promiseRef) }
    ideToVmBreakpoints.getOrPut(breakpoint) { CopyOnWriteArrayList() }.addAll(vmBreakpoints)
  }

  fun doSetBreakpoint(breakpoint: XLineBreakpoint<*>?, location: Location, temporary: Boolean, promiseRef: Ref<Promise<*>>? = null): Breakpoint {
    val breakpointManager = debugProcess.vm!!.breakpointManager
    if (listenedManagers.add(breakpointManager)) {
      breakpointManager.addBreakpointListener(object : BreakpointListener {
        override fun resolved(breakpoint: Breakpoint) {
          vmToIdeBreakpoints[breakpoint]?.forEach { debugProcess.getSession().updateBreakpointPresentation(it, AllIcons.Debugger.Db_verified_breakpoint, null) }
        }

        override fun errorOccurred(breakpoint: Breakpoint, errorMessage: String?) {
          vmToIdeBreakpoints[breakpoint]?.forEach { debugProcess.getSession().updateBreakpointPresentation(it, AllIcons.Debugger.Db_invalid_breakpoint, errorMessage ?: "Cannot set breakpoint") }
        }
      })
    }
    val target = createTarget(breakpoint, breakpointManager, location, temporary)
    val condition = breakpoint?.conditionExpressionText
    val vmBreakpoint = breakpointManager.setBreakpoint(target, location.line, location.column, if (condition.isNullOrBlank()) null else condition)
    if (breakpoint == null) {
      runToLocationBreakpoints.add(vmBreakpoint)
    }
    else {
      vmToIdeBreakpoints.getOrPut(vmBreakpoint) { CopyOnWriteArrayList() }.add(breakpoint)
    }
    promiseRef?.set(breakpointManager.flush(vmBreakpoint))
    return vmBreakpoint
  }

  fun doRemoveBreakpoint(breakpoint: XLineBreakpoint<*>, disable: Boolean = false) {
    beforeBreakpointRemoved(breakpoint, disable)
    val vmBreakpoints = ideToVmBreakpoints.remove(breakpoint) ?: return
    val breakpointManager = debugProcess.vm?.breakpointManager
    for (vmBreakpoint in vmBreakpoints) {
      val ideBreakpoints = vmToIdeBreakpoints[vmBreakpoint] ?: continue
      ideBreakpoints.remove(breakpoint)
      if (ideBreakpoints.isEmpty()) {
        vmToIdeBreakpoints.remove(vmBreakpoint)
        breakpointManager?.remove(vmBreakpoint)
      }
    }
  }

  fun removeAllBreakpoints(): Promise<*> {
    ideToVmBreakpoints.clear()
    vmToIdeBreakpoints.clear()
    runToLocationBreakpoints.clear()
    return debugProcess.vm?.breakpointManager?.removeAll() ?: resolvedPromise<Any?>()
  }

  /** Sets every IDE breakpoint again (its locations may have changed, e.g. new URL mappings). */
  fun updateAllBreakpoints() {
    for (breakpoint in ideToVmBreakpoints.keys.toList()) {
      doRemoveBreakpoint(breakpoint)
      setBreakpoint(breakpoint)
    }
  }

  fun runToLocation(position: XSourcePosition) {
    clearRunToLocationBreakpoints()
    if (doRunToLocation(position).isNotEmpty()) {
      debugProcess.resume()
    }
  }

  fun isRunToCursorBreakpoints(breakpoints: List<Breakpoint>) = breakpoints.any { runToLocationBreakpoints.contains(it) }

  fun clearRunToLocationBreakpoints() {
    if (runToLocationBreakpoints.isEmpty()) {
      return
    }
    val breakpointManager = debugProcess.vm?.breakpointManager
    for (breakpoint in runToLocationBreakpoints) {
      breakpointManager?.remove(breakpoint)
    }
    runToLocationBreakpoints.clear()
  }
}

@Suppress("UNCHECKED_CAST")
class LineBreakpointHandler(breakpointTypeClass: Class<*>, private val manager: LineBreakpointManager)
  : XBreakpointHandler<XLineBreakpoint<*>>(breakpointTypeClass as Class<out XBreakpointType<XLineBreakpoint<*>, *>>) {
  override fun registerBreakpoint(breakpoint: XLineBreakpoint<*>) {
    manager.setBreakpoint(breakpoint)
  }

  override fun unregisterBreakpoint(breakpoint: XLineBreakpoint<*>, temporary: Boolean) {
    manager.doRemoveBreakpoint(breakpoint, temporary)
  }
}
