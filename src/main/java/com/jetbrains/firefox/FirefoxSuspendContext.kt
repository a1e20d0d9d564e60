package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Frame
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.SuspendContextBase

/**
 * One stop of the thread; frame is the top frame the "paused" packet carried.
 */
class FirefoxSuspendContext(vm: FirefoxVm, frame: Frame?, override val breakpointsHit: List<Breakpoint>, explicitPaused: Boolean) :
  SuspendContextBase<FirefoxVm, FirefoxValueManager, FirefoxCallFrame>(FirefoxValueManager(vm), explicitPaused) {
  /**
   * The top frame from the paused packet takes its bindings from the frame data. It is null when
   * the packet carried no frame.
   */
  override val topFrame = if (frame == null) null else FirefoxCallFrame(valueManager, frame, true)

  // loaded by CALL_FRAMES_LOADER
  @Volatile
  private var _frames: Promise<Array<FirefoxCallFrame>>? = null

  /**
   * The cast only widens FirefoxCallFrame to CallFrame; the array is read here, not written.
   */
  @Suppress("UNCHECKED_CAST")
  override val frames: Promise<Array<CallFrame>>
    get() = CALL_FRAMES_LOADER.get(this) as Promise<Array<CallFrame>>
}
