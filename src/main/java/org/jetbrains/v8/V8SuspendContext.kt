/*
 * Represents a V8 pause, holding the paused script id, hit breakpoints, top frame and exception
 * data.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContextBase
import org.jetbrains.v8.value.V8ValueManager

class V8SuspendContext(private val scriptId: Int, vm: V8Vm, override val breakpointsHit: List<Breakpoint> = emptyList(), explicitPaused: Boolean = false) : SuspendContextBase<V8Vm, V8ValueManager, V8CallFrame>(V8ValueManager(vm), explicitPaused) {
  override var topFrame: V8CallFrame? = null
  override var exceptionData: ExceptionData? = null

  /**
   * Volatile so a frames promise set on one thread is seen by readers on others.
   */
  @Volatile
  var _frames: Promise<Array<CallFrame>>? = null

  /**
   * Obtains frames through CALL_FRAMES_LOADER for this context, casting to the declared type.
   */
  @Suppress("UNCHECKED_CAST")
  override val frames: Promise<Array<CallFrame>>
    get() = V8SuspendContextManager.CALL_FRAMES_LOADER.get(this) as Promise<Array<CallFrame>>

  override val script: Script?
    get() {
      // An id of -1 means no script, so null is returned.
      if (scriptId == -1) {
        return null
      }
      else {
        return valueManager.vm.scriptManager.findScript(scriptId)
      }
    }

  /**
   * The copy keeps script id, VM, breakpoints, top frame and exception data, but explicitPaused
   * resets to false and _frames starts empty.
   */
  constructor(oldContext: V8SuspendContext) :
    this(oldContext.scriptId, oldContext.valueManager.vm, oldContext.breakpointsHit) {
    topFrame = oldContext.topFrame
    exceptionData = oldContext.exceptionData
  }
}
