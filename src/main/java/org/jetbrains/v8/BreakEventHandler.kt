/*
 * Turns V8 break and exception events into suspend contexts and hands them to the VM's suspend
 * context manager. processBreak picks one of two routes. With JB debugger support, it requests the
 * top frame with GetFrames and passes the frame descriptor and returned objects to
 * processBreakWithFrameInfo. Otherwise it sends FrameMessage and builds the context itself from
 * the returned FrameInfo. Breaks attach the breakpoints matched at the frame's script, line and
 * column, while exceptions attach data built by createException.
 */
package org.jetbrains.v8

import com.intellij.util.Consumer
import com.intellij.util.containers.isNullOrEmpty
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.StepAction
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.protocol.BreakEventBody
import org.jetbrains.v8.protocol.FrameDescriptor
import org.jetbrains.v8.protocol.FrameMessage
import org.jetbrains.v8.protocol.GetFrames
import org.jetbrains.v8.protocol.GetFramesResult
import org.jetbrains.v8.protocol.IncomingMessage
import org.jetbrains.v8.protocol.ObjectDescriptor
import org.jetbrains.v8.protocol.PROTOCOL_READER
import org.jetbrains.v8.value.V8ExceptionData
import org.jetbrains.v8.value.V8ValueManager

fun processBreak(event: IncomingMessage, vm: V8Vm) {
  if (vm.hasJbDebuggerSupport) {
    val breakData = PROTOCOL_READER.readBreakEvent(event.body()!!)
    // Asks for frames starting at index 0 with count 1, so only the top frame comes back.
    vm.commandProcessor.send(GetFrames(0, 1))
      .done(object : Consumer<GetFramesResult> {
        override fun consume(result: GetFramesResult) {
          processBreakWithFrameInfo(breakData, event, event.event()!!, result.frames().first<FrameDescriptor>(), breakData.breakpoints(), result.objects, vm)
        }
      }).rejected(object : Consumer<Throwable> {
        override fun consume(error: Throwable) {
          // A closed connection is ignored silently. Any other failure is logged and reported to
          // the listener, then the VM is told to continue, because no suspend context was created
          // for this break.
          if ("Connection closed" != error.message) {
            LOG.error(error)
            vm.debugListener.errorOccurred("Cannot stop on breakpoint due to internal error: " + error)
            vm.commandProcessor.send(ContinueMessage(StepAction.CONTINUE, 0))
          }
        }
      })
    return
  }

  vm.commandProcessor.send(FrameMessage()).done(object : Consumer<FrameInfo> {
    override fun consume(topFrame: FrameInfo) {
      val breakData = PROTOCOL_READER.readBreakEvent(event.body()!!)
      val scriptId = V8SuspendContextManager.getScriptId(topFrame)
      val suspendContext: V8SuspendContext
      // Only break and exception are handled here. Any other event name throws
      // IllegalStateException inside the callback.
      when (event.event()) {
        "break" -> {
          suspendContext = V8SuspendContext(scriptId, vm, vm.breakpointManager.findRelatedBreakpoints(scriptId, topFrame.line(), topFrame.column(), breakData.breakpoints()))
          vm.suspendContextManager.setContextAndNotify(suspendContext, topFrame)
        }
        "exception" -> {
          suspendContext = V8SuspendContext(scriptId, vm)
          suspendContext.exceptionData = createException(event, breakData, suspendContext.valueManager)
          vm.suspendContextManager.setContextAndNotify(suspendContext, topFrame)
        }
        else -> throw IllegalStateException()
      }
    }
  })
}

/**
 * breakData and event may be null for paused and break, but the exception branch dereferences both
 * with !!. Objects are stored in the value manager before the manager is notified.
 */
fun processBreakWithFrameInfo(breakData: BreakEventBody?,
                              event: IncomingMessage?,
                              eventName: String,
                              frame: FrameDescriptor,
                              hitBreakpoints: IntArray?,
                              objects: List<ObjectDescriptor>?,
                              vm: V8Vm) {
  val scriptId = frame.scriptId
  val suspendContext: V8SuspendContext
  when (eventName) {
    "paused", "break" -> {
      suspendContext = V8SuspendContext(scriptId, vm, vm.breakpointManager.findRelatedBreakpoints(scriptId, frame.line, frame.column, hitBreakpoints))
      suspendContext.valueManager.store(objects)
      vm.suspendContextManager.loadScriptIfNeedSetContextAndNotify(suspendContext, frame)
    }
    "exception" -> {
      suspendContext = V8SuspendContext(scriptId, vm)
      suspendContext.exceptionData = createException(event!!, breakData!!, suspendContext.valueManager)
      suspendContext.valueManager.store(objects)
      vm.suspendContextManager.loadScriptIfNeedSetContextAndNotify(suspendContext, frame)
    }
    else -> throw IllegalStateException()
  }
}

/**
 * Every handle in the message's refs is added first, skipped when refs is null or empty. The
 * exception handle is added last, and its result becomes the exception value alongside the
 * uncaught flag, source line text and exception text.
 */
private fun createException(response: IncomingMessage, body: BreakEventBody, valueLoader: V8ValueManager): ExceptionData {
  val exception = body.exception()!!
  if (!response.refs().isNullOrEmpty()) {
    for (handle in response.refs()!!) {
      valueLoader.addHandleFromRefs(handle)
    }
  }

  return V8ExceptionData(valueLoader.addHandleFromRefs(exception), body.uncaught(), body.sourceLineText(), exception.text())
}
