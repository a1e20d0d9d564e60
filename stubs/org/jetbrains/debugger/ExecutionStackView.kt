// Replacement of the script-debugger library: the frames of a VM stop as the debugger UI shows them (front end).
package org.jetbrains.debugger

import com.intellij.icons.AllIcons
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.frame.CallFrameView

/** The top frame is known at once; the others are loaded when asked for. */
class ExecutionStackView(val suspendContext: SuspendContext<*>,
                         private val viewSupport: DebuggerViewSupport,
                         private val topFrameScript: Script?,
                         private val topFrameSourceInfo: SourceInfo? = null,
                         threadName: String = "",
                         threadIcon: javax.swing.Icon? = AllIcons.Debugger.CommandLine) : XExecutionStack(threadName, threadIcon) {
  private var topCallFrameView: CallFrameView? = null

  override fun getTopFrame(): CallFrameView? {
    val topCallFrame = suspendContext.topFrame
    if (topCallFrameView == null || topCallFrameView!!.callFrame != topCallFrame) {
      topCallFrameView = topCallFrame?.let { CallFrameView(it, viewSupport, topFrameScript, topFrameSourceInfo) }
    }
    return topCallFrameView
  }

  override fun computeStackFrames(firstFrameIndex: Int, container: XExecutionStack.XStackFrameContainer) {
    // WipSuspendContextManager sets context.callFrames only after the suspended event, so the frames are requested here
    val frames: Promise<Array<out CallFrame>> = suspendContext.frames
    frames.done { callFrames ->
      val count = callFrames.size - firstFrameIndex
      val result: List<XStackFrame>
      if (count < 1) {
        result = emptyList()
      }
      else {
        result = ArrayList(count)
        for (i in firstFrameIndex until callFrames.size) {
          if (i == 0) {
            result.add(topFrame!!)
            continue
          }
          val frame = callFrames[i]
          val script = viewSupport.vm?.scriptManager?.getScript(frame)
          result.add(CallFrameView(frame, viewSupport, script))
        }
      }
      container.addStackFrames(result, true)
    }.rejected { container.errorOccurred(it.message ?: it.toString()) }
  }
}

/** A thread that is running: it has no frames to show. */
class RunningThreadExecutionStackView(threadName: String) : XExecutionStack(threadName, AllIcons.Debugger.CommandLine) {
  override fun getTopFrame(): XStackFrame? = null

  override fun computeStackFrames(firstFrameIndex: Int, container: XExecutionStack.XStackFrameContainer) {
    container.addStackFrames(emptyList(), true)
  }
}
