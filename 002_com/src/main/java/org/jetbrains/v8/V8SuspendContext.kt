/*
 * Holds the state of a paused V8 VM: its own value manager, the id of the script where it stopped
 * (-1 for none), the breakpoints hit and the frame count (-1 when unknown). The frames property
 * defers to CALL_FRAMES_LOADER each time it is read, and _frames is volatile for cross-thread
 * access.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContextBase
import org.jetbrains.v8.value.V8ValueManager

class V8SuspendContext : SuspendContextBase<V8CallFrame> {
  override val valueManager: V8ValueManager
  private val scriptId: Int
  override val vm: V8Vm
    get() = valueManager.vm

  val breakpointsHit: List<Breakpoint>
  val frameCount: Int

  override var topFrame: V8CallFrame? = null
  @Volatile var _frames: Promise<Array<CallFrame>>? = null

  var exceptionData: ExceptionData? = null

  val script: Script?
    get() = if (scriptId == -1) null else valueManager.vm.scriptManager.findScript(scriptId)

  val frames: Promise<Array<CallFrame>>
    get() = CALL_FRAMES_LOADER.get(this)

  constructor(scriptId: Int, vm: V8Vm, breakpointsHit: List<Breakpoint> = emptyList(), frameCount: Int = -1) {
    valueManager = V8ValueManager(vm)
    this.scriptId = scriptId

    this.breakpointsHit = breakpointsHit
    this.frameCount = frameCount
  }

  /**
   * Copies the script id, VM, breakpoints, top frame and exception data. The frame count resets to
   * -1, _frames is not copied, and a new value manager is created.
   */
  constructor(oldContext: V8SuspendContext) : this(oldContext.scriptId, oldContext.vm, oldContext.breakpointsHit) {
    this.topFrame = oldContext.topFrame
    this.exceptionData = oldContext.exceptionData
  }
}
