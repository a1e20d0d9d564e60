/*
 * Loads a suspend context's call stack on demand through a promise manager keyed by context, and
 * wraps each protocol frame in a FirefoxCallFrame.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.FramesResult
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.PromiseManager

internal val CALL_FRAMES_LOADER: PromiseManager<FirefoxSuspendContext, Array<FirefoxCallFrame>> = object : PromiseManager<FirefoxSuspendContext, Array<FirefoxCallFrame>>(FirefoxSuspendContext::class.java) {
  override fun load(context: FirefoxSuspendContext): Promise<Array<FirefoxCallFrame>> {
    val vm = context.valueManager.vm
    // The thread actor must already be set, or the non-null assertion throws.
    return vm.commandProcessor.send(FirefoxRequest.getFrames(vm.threadActor!!, 1))
        .then { createFrames(it, context.topFrame, context.valueManager) }
  }
}

internal fun createFrames(result: FramesResult, topFrame: FirefoxCallFrame?, valueManager: FirefoxValueManager): Array<FirefoxCallFrame> {
  // With a top frame, the array is one slot longer and the protocol frames shift right: three
  // frames plus a top frame fill indices 1 to 3, with the top frame at 0.
  val offset = if (topFrame == null) 0 else 1

  val frames = arrayOfNulls<FirefoxCallFrame>(result.frames().size + offset)
  if (topFrame != null) {
    frames[0] = topFrame
  }

  val vmFrames = result.frames()

  // bindings from frame data are used only for the first frame, and only when no top frame is given
  var useBindingsFromFrameData = topFrame == null
  for ((i, vmFrame) in vmFrames.withIndex()) {
    frames[i + offset] = FirefoxCallFrame(valueManager, vmFrame, useBindingsFromFrameData)
    useBindingsFromFrameData = false
  }

  // Every slot is set, by the top frame or by the loop, so the unchecked cast holds.
  @Suppress("UNCHECKED_CAST") return frames as Array<FirefoxCallFrame>
}
