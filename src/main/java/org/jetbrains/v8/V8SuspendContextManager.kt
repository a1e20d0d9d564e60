/*
 * Drives the suspended state of a V8 VM. It suspends the VM, builds a context from the top frame
 * once that frame's script is loaded, and notifies the debug listener. Only the top frame is set
 * when a context is published, and the rest of the stack is loaded lazily by the shared
 * CALL_FRAMES_LOADER. Resume, step and frame restart go through continue and restart requests.
 * Each resume marks the context's values obsolete and dismisses the context once the request
 * completes.
 */
package org.jetbrains.v8

import com.intellij.openapi.util.registry.Registry
import java.util.EnumMap
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.PromiseManager
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.concurrency.thenAsyncAccept
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContextManagerBase
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.protocol.FrameDescriptor
import org.jetbrains.v8.protocol.FrameMessage
import org.jetbrains.v8.protocol.GetFramesResult
import org.jetbrains.v8.protocol.RestartFrameMessage
import org.jetbrains.v8.protocol.Suspend
import org.jetbrains.v8.protocol.V8Request

/**
 * When the registry flag is on, a Throwable is logged so the stack of the resume caller is
 * recorded. CONTINUE maps to null, so no stepaction is written for it. stepcount is written only
 * when it is above 1, so counts of 0 and 1 both leave it out.
 */
internal fun ContinueMessage(stepAction: StepAction, stepCount: Int = 1): V8Request<Unit> {
  if (Registry.`is`("js.debugger.trace.resume", false)) {
    LOG.info(Throwable(stepAction.name))
  }
  val m = V8Request<Unit>("continue")
  V8SuspendContextManager.stepActionToV8.get(stepAction)?.let {
    m.writeString("stepaction", it)
    if (stepCount > 1) {
      m.writeInt("stepcount", stepCount)
    }
  }
  return m
}

public class V8SuspendContextManager(private val vm: V8Vm) : SuspendContextManagerBase<V8SuspendContext, V8CallFrame>() {
  override val debugListener: DebugEventListener = vm.debugListener

  /**
   * Sends Suspend and, if no context exists yet, fetches the top frame to build one. A "No frames"
   * rejection is not an error: an empty context with script id -1 is published instead. Any other
   * failure rejects the returned promise.
   */
  override fun doSuspend(): Promise<*> {
    return vm.commandProcessor.send(Suspend()).thenAsyncAccept {
      if (context == null) {
        val result = AsyncPromise<Any?>()
        vm.commandProcessor.send(FrameMessage())
          .done {
            try {
              // Checked again because a context can be set while the FrameMessage request is
              // pending.
              if (context == null) {
                createAndSetContextIfNotExists(it, true)
              }
            }
            finally {
              // Cleared in finally so the callback is reset even if building the context throws.
              suspendCallback.set(null)
              result.setResult(null)
            }
          }
          .rejected {
            if ("No frames" == it.message) {
              // it is not critical
              if (context == null) {
                // pass context with empty frames, so, empty frames will be shown instead of obsolete not empty
                setContextAndNotify(V8SuspendContext(-1, vm), null as FrameDescriptor?)
              }
              result.setResult(null)
            }
            else {
              result.setError(it)
            }
          }
        result
      }
      else {
        // A context already exists, so only the pending suspend callback is cleared.
        suspendCallback.set(null)
        resolvedPromise<Any?>()
      }
    }
  }

  /**
   * Does nothing without a current context. Otherwise it dismisses the old context, copies it, and
   * publishes the copy with a freshly fetched top frame.
   */
  internal fun startRebuildCurrentContext() {
    val oldContext = contextRef.get()
    if (oldContext != null) {
      contextDismissed(oldContext)
      val newContext = V8SuspendContext(oldContext)

      vm.commandProcessor.send(FrameMessage()).done {
        vm.suspendContextManager.setContextAndNotify(newContext, it)
      }
    }
  }

  fun createAndSetContextIfNotExists(result: GetFramesResult, explicitPaused: Boolean) {
    // Assumes at least one frame, because indexing an empty list throws.
    val topFrame = result.frames()[0]
    // The context is created only after the script loads, so findScript in setContextAndNotify can
    // find it. It is skipped if another path set a context in the meantime.
    vm.scriptManager.getOrLoadScript(topFrame.scriptId).done {
      if (context == null) {
        val context = V8SuspendContext(topFrame.scriptId, vm, listOf(), explicitPaused)
        context.valueManager.store(result.objects)
        setContextAndNotify(context, topFrame)
      }
    }
  }

  fun createAndSetContextIfNotExists(info: FrameInfo, explicitPaused: Boolean) {
    val scriptId = getScriptId(info)
    vm.scriptManager.getOrLoadScript(scriptId).done {
      if (context == null) {
        setContextAndNotify(V8SuspendContext(scriptId, vm, listOf(), explicitPaused), info)
      }
    }
  }

  fun loadScriptIfNeedSetContextAndNotify(context: V8SuspendContext, frameDescriptor: FrameDescriptor) {
    val scriptId = frameDescriptor.scriptId
    vm.scriptManager.getOrLoadScript(scriptId).done {
      if (contextRef.get() == null) {
        setContextAndNotify(context, frameDescriptor)
      }
    }
  }

  /**
   * A null descriptor fixes the frames to an empty array, so the lazy loader is never used for
   * that context. Otherwise only the top frame is set here. The listener is notified last, after
   * the context is complete.
   */
  fun setContextAndNotify(context: V8SuspendContext, frameDescriptor: FrameDescriptor?) {
    this.context = context
    if (frameDescriptor == null) {
      // we don't wait for loaded frames - empty will be used
      context._frames = resolvedPromise(emptyArray<CallFrame>())
    }
    else {
      context.topFrame = V8CallFrame(frameDescriptor, context, vm.scriptManager.findScript(frameDescriptor.scriptId))
    }
    vm.debugListener.suspended(context)
  }

  /**
   * Same as the FrameDescriptor overload, but builds the top frame from V8 FrameInfo.
   */
  fun setContextAndNotify(context: V8SuspendContext, topFrameInfo: FrameInfo?) {
    this.context = context
    if (topFrameInfo == null) {
      // we don't wait for loaded frames - empty will be used
      context._frames = resolvedPromise(emptyArray<CallFrame>())
    }
    else {
      context.topFrame = createFrame(topFrameInfo, context, vm.scriptManager.findScript(getScriptId(topFrameInfo)))
    }
    vm.debugListener.suspended(context)
  }

  override fun continueVm(stepAction: StepAction, stepCount: Int): Promise<*> {
    // Values from this pause are marked obsolete before the VM resumes. This requires a current
    // context.
    getContextOrFail().valueManager.markObsolete()
    return dismissContextOnDone(vm.commandProcessor.send(ContinueMessage(stepAction, stepCount)))
  }

  override fun isRestartFrameSupported(): Boolean {
    return V8VersionFeatures.isRestartFrameSupported(vm.vmVersion)
  }

  /**
   * Returns false if the context changed while the request was pending. If the VM reports that a
   * step-in is needed, it steps IN with count 0, so no stepcount is sent, and resolves true.
   * Otherwise it resets the cached frames so the restarted stack is reloaded.
   */
  override fun restartFrame(callFrame: V8CallFrame, currentContext: V8SuspendContext) =
    vm.commandProcessor.send(RestartFrameMessage(callFrame.frameIndex))
      .thenAsync { result ->
        if (context != currentContext) {
          Promise.resolve(false)
        }
        else if (result.resultDescription.stack_update_needs_step_in()) {
          // the stack update needs a StepIn first
          continueVm(StepAction.IN, 0).then { true }
        }
        else {
          CALL_FRAMES_LOADER.reset(currentContext)
          resolvedPromise(true)
        }
      }

  /**
   * Only frames with a known script can be restarted.
   */
  override fun canRestartFrame(callFrame: CallFrame): Boolean = (callFrame as V8CallFrame).script != null

  companion object {
    /**
     * A single instance, so its native-script cache is shared by every VM and context.
     */
    internal val CALL_FRAMES_LOADER: PromiseManager<V8SuspendContext, Array<V8CallFrame>> = V8SuspendContextCallFramePromiseManager()

    internal val stepActionToV8 = EnumMap<StepAction, String?>(StepAction::class.java)

    init {
      stepActionToV8.put(StepAction.IN, "in")
      stepActionToV8.put(StepAction.OUT, "out")
      stepActionToV8.put(StepAction.OVER, "next")
      stepActionToV8.put(StepAction.CONTINUE, null)
    }

    /**
     * Line and column come from the frame info itself.
     */
    internal fun createFrame(frameObject: FrameInfo, context: V8SuspendContext, script: Script?): V8CallFrame {
      return V8CallFrame(frameObject, context, script, frameObject.line(), frameObject.column())
    }

    /**
     * Prefers the frame's script id. It falls back to the function's script id when there is no
     * script or its id is -1.
     */
    internal fun getScriptId(frameInfo: FrameInfo): Int {
      return if (frameInfo.script() == null || frameInfo.script().getScriptId() == -1) frameInfo.func().scriptId() else frameInfo.script().getScriptId()
    }
  }
}
