package org.jetbrains.wip

import com.intellij.util.ThreeState
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContextBase
import org.jetbrains.debugger.SuspendContextManagerBase
import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.Pause
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.ResumedEventData

/**
 * Each pause gets its own value manager under the object group "suspend", so its values are kept
 * apart from the console's.
 */
class WipSuspendContext(vm: WipVm, data: PausedEventData) : SuspendContextBase<WipVm, WipValueManager, WipCallFrame>(WipValueManager(vm, "suspend"), false) {
  /**
   * A var because a live edit replaces it, and reloadFrames re-applies whatever was stored last.
   */
  private var callFramesData = data.callFrames()

  /**
   * Built once per pause. Later frame data reinitializes these same objects, so the number of
   * frames never changes after the pause.
   */
  private val callFrames = callFramesData.map { WipCallFrame(valueManager, it) }

  /**
   * Null when the pause has no frames. The protocol lists the innermost frame first.
   */
  override val topFrame = callFrames.firstOrNull()

  /**
   * Resolved at once because the frames came with the pause. It holds the same objects that
   * updateFrames reinitializes, so holders of the array see the new data.
   */
  override val frames: Promise<Array<CallFrame>> = resolvedPromise(callFrames.toTypedArray<CallFrame>())

  /**
   * An absent list means no breakpoint was hit, and is read as empty.
   */
  private val hitBreakpointIds = data.hitBreakpoints.orEmpty()
  /**
   * An id with no matching breakpoint is dropped, so the list can be shorter than the ids.
   */
  private val breakpointManager = vm.breakpointManager

  // read when asked: the answer that gives a breakpoint its id may come after a pause the page's restored breakpoints made
  override val breakpointsHit: List<Breakpoint>
    get() = hitBreakpointIds.mapNotNull { id -> breakpointManager.breakpoints.firstOrNull { it.id == id } }

  // on an exception the pause data is the thrown value
  override val exceptionData: ExceptionData? = if (data.reason() != PausedEventData.Reason.EXCEPTION && data.reason() != PausedEventData.Reason.PROMISE_REJECTION) null else {
    // Null even for an exception pause when the pause carries no data.
    data.data?.deferredReader?.let {
      object : ExceptionData {
        /**
         * Created once, in this pause's value manager, when the context is built.
         */
        override val exceptionValue: Value = valueManager.createValue(PROTOCOL_READER.parseRemoteObjectValue(it))
        /**
         * Nothing in the pause data is read for this, so it stays unsure.
         */
        override val isUncaught = ThreeState.UNSURE
      }
    }
  }

  /**
   * The page sends frames only with a pause, so the frames keep their data and drop what they loaded from it.
   */
  fun reloadFrames(): Promise<*> {
    // Clears the loaded values and reinitializes the frames from the data they already hold.
    updateFrames(callFramesData)
    return resolvedPromise<Any?>()
  }

  /**
   * Order matters. The data is stored first so a later reloadFrames uses it. Caches are cleared
   * before reinit so no frame keeps a value loaded from the old data.
   */
  internal fun updateFrames(data: List<CallFrameValue>) {
    callFramesData = data
    valueManager.clearCaches()
    // Pairs frames and data by position. If the counts differ, the extra frames or extra data are
    // left as they are.
    for ((frame, frameData) in callFrames.zip(data)) {
      frame.reinit(frameData, valueManager)
    }
  }
}

/**
 * Tracks the current pause from the page's paused and resumed events.
 */
class WipSuspendContextManager(private val vm: WipVm) : SuspendContextManagerBase<WipSuspendContext, WipCallFrame>() {
  override val debugListener = vm.debugListener

  init {
    vm.commandProcessor.eventMap.add(PausedEventData.TYPE) {
      // Built before the old context is dismissed, so if building it throws, the previous context
      // stays current.
      val context = WipSuspendContext(vm, it)
      // The previous pause is dismissed before the new one is stored and announced.
      dismissContext()
      this.context = context
      vm.debugListener.suspended(context)
    }
    // A resume from any source, including the page itself, ends the current pause.
    vm.commandProcessor.eventMap.add(ResumedEventData.TYPE) { dismissContext() }
  }

  /**
   * The context is set only when the paused event arrives, not when this command completes.
   */
  override fun doSuspend(): Promise<*> = vm.commandProcessor.send(Pause())

  /**
   * The context is dropped when the step command completes. The resumed event may also drop it.
   */
  override fun continueVm(stepAction: StepAction, stepCount: Int): Promise<*> = dismissContextOnDone(vm.commandProcessor.send(sdkStepToProtocolStep(stepAction)))

  /**
   * After a live edit the page sends the new frames of the current pause.
   */
  fun updateStackTrace(callFrames: List<CallFrameValue>) {
    // Does nothing when not paused.
    context?.updateFrames(callFrames)
  }
}
