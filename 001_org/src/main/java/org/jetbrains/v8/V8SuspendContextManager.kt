package org.jetbrains.v8

import com.intellij.openapi.util.Couple
import com.intellij.openapi.util.registry.Registry
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.StepAction
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.protocol.V8Request
import java.util.EnumMap

/**
 * Step actions with no V8 mapping send a plain continue. stepcount is written only above 1.
 */
internal fun ContinueMessage(stepAction: StepAction, stepCount: Int = 1): V8Request<Unit> {
  // Logging a Throwable records the stack of whoever resumed.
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

internal class V8SuspendContextManager(override val vm: V8Vm, override val suspendContext: V8SuspendContextNavigable) : V8SuspendContextRestartableManager() {
  override fun continueVm(stepAction: StepAction, stepCount: Int): Promise<Unit> {
    // step out at an exception: suspend again instead of sending continue
    if (vm.break_ == BreakType.EXCEPTION && stepAction == StepAction.OUT) {
      resumed()
      vm.resumed(vm.createContextDataOnTempBreak())
      return vm.suspend()
    }

    return vm.commandProcessor.send(ContinueMessage(stepAction, stepCount)).then {
      resumed()
    }
  }

  /**
   * A frame can be restarted only when its script id parses to something other than -1.
   */
  override fun canRestartFrame(callFrame: CallFrame) = getScriptId(callFrame) != -1

  override fun restartFrame(frame: CallFrame): Promise<Any> {
    return vm.restartFrame((frame as V8CallFrame).getFrameIndex()).then {
      vm.setTempBreak()
      Any()
    }
  }

  companion object {
    /**
     * Shared by all managers, so the native-script cache outlives a single suspend.
     */
    private val callFramePromiseManager = V8SuspendContextCallFramePromiseManager()

    internal val stepActionToV8 = EnumMap<StepAction, String>(StepAction::class.java)

    init {
      stepActionToV8.put(StepAction.IN, "in")
      stepActionToV8.put(StepAction.OUT, "out")
      stepActionToV8.put(StepAction.OVER, "next")
    }

    internal fun createFrame(frameInfo: FrameInfo, context: V8SuspendContext, script: Script?) = V8CallFrame(context, frameInfo, script)

    /**
     * Some frames carry the script id in the script name instead of the id field.
     */
    internal fun getScriptId(frameInfo: FrameInfo) = if (frameInfo.scriptInName()) SCRIPT_INFO_EXTRACTOR.parseInt(frameInfo.scriptName()) else frameInfo.scriptId()
    internal fun getScriptId(callFrame: CallFrame) = SCRIPT_INFO_EXTRACTOR.parseInt((callFrame.functionLocation ?: callFrame.location).script)
  }

  override fun getThreadRefWithTopFrames(): Promise<ValueLoadContext> {
    // Top frames are loaded, and cached per suspend context, before the value load context is
    // paired with them.
    return callFramePromiseManager.getPromise(suspendContext).then { Couple.of(suspendContext, createValueLoadContext()) }
  }
}
