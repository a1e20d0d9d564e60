/*
 * Lazily loads the full call stack of a suspended V8 context, choosing between the JB protocol
 * (GetFrames) and the plain V8 backtrace. Slot 0 of the result is always the context's
 * already-known top frame, and the remaining frames are filled in by their protocol index. Frames
 * whose script is not yet known have their script ids collected and resolved in one batch before
 * those slots are filled. Ids that still cannot be found afterwards are remembered as native, so
 * later loads build their frames with a null script instead of asking again.
 */
package org.jetbrains.v8

import com.intellij.util.Function
import com.intellij.util.containers.ContainerUtil
import gnu.trove.TIntHashSet
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.PromiseManager
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.v8.V8SuspendContextManager.Companion.createFrame
import org.jetbrains.v8.V8SuspendContextManager.Companion.getScriptId
import org.jetbrains.v8.protocol.BacktraceMessage
import org.jetbrains.v8.protocol.GetFrames

internal class V8SuspendContextCallFramePromiseManager : PromiseManager<V8SuspendContext, Array<V8CallFrame>>(V8SuspendContext::class.java) {
  /**
   * Script ids that resolveScripts could not find. Only the keys are read, and the value is always
   * true. The map lives as long as this manager and is shared by every context it loads.
   */
  private val nativeScripts = ContainerUtil.createConcurrentIntObjectMap<Boolean>()

  override fun load(context: V8SuspendContext): Promise<Array<V8CallFrame>> {
    return if (context.valueManager.vm.hasJbDebuggerSupport) loadJb(context) else loadV8(context)
  }

  private fun loadV8(context: V8SuspendContext): Promise<Array<V8CallFrame>> {
    // fromFrame = 1 skips the top frame, which is already held in context.topFrame.
    return context.valueManager.vm.commandProcessor.send(BacktraceMessage(fromFrame = 1, toFrame = -1)).then(AsyncFunction { result ->
      val frames = result.frames()
      val valueManager = context.valueManager
      // Handles referenced by the frames are registered before any frame is built. The !! throws
      // if the response carries no refs.
      for (handle in valueManager.vm.commandProcessor.lastSuccessResponse().base.refs()!!) {
        valueManager.addHandleFromRefs(handle)
      }

      val scriptManager = valueManager.vm.scriptManager
      // One extra slot for the top frame. For example, a backtrace of 3 frames with indexes 1..3
      // gives an array of 4.
      val callFrames = arrayOfNulls<V8CallFrame>(frames.size + 1)
      callFrames[0] = context.topFrame
      var unresolvedScriptIds: TIntHashSet? = null
      for (frameInfo in frames) {
        val scriptId = getScriptId(frameInfo)
        val script = scriptManager.findScript(scriptId)
        // Ids already known to be native are not requested again, so those frames are built at
        // once with a null script.
        if (script == null && !nativeScripts.containsKey(scriptId)) {
          if (unresolvedScriptIds == null) {
            unresolvedScriptIds = TIntHashSet()
          }
          unresolvedScriptIds.add(scriptId)
        }
        else {
          callFrames[frameInfo.index()] = createFrame(frameInfo, context, script)
        }
      }

      if (unresolvedScriptIds == null) {
        // With no unresolved ids, every slot from 1 up was filled in the loop, so the cast over
        // the nullable array holds.
        resolvedPromise(callFrames as Array<V8CallFrame>)
      }
      else {
        valueManager.vm.scriptManager.resolveScripts(unresolvedScriptIds).then(Function<Any?, Array<V8CallFrame>> {
          // This assumes the frame at list position i - 1 has index i, matching how the first pass
          // placed frames.
          for (i in 1..callFrames.size -1) {
            if (callFrames[i] == null) {
              val frameInfo = frames[i - 1]
              val scriptId = getScriptId(frameInfo)
              val script = scriptManager.findScript(scriptId)
              if (script == null) {
                // The script is still unknown after resolving. The id is recorded so later loads
                // skip it, and the frame is created with a null script.
                nativeScripts.put(scriptId, true)
              }
              callFrames[i] = createFrame(frameInfo, context, script)
            }
          }
          callFrames as Array<V8CallFrame>
        })
      }
    })
  }

  private fun loadJb(context: V8SuspendContext): Promise<Array<V8CallFrame>> {
    return (context.valueManager.vm.commandProcessor.send(GetFrames(1)).then(AsyncFunction { result ->
      context.valueManager.store(result.objects)

      val frameDescriptors = result.frames()
      // Same layout as loadV8: slot 0 holds the top frame, and descriptors fill slots 1..n by
      // their index.
      val frames = arrayOfNulls<V8CallFrame>(frameDescriptors.size + 1)
      frames[0] = context.topFrame

      var unresolvedScriptIds: TIntHashSet? = null
      for (frameDescriptor in frameDescriptors) {
        val scriptId = frameDescriptor.scriptId
        val script = context.valueManager.vm.scriptManager.findScript(scriptId)
        if (script == null && !nativeScripts.containsKey(scriptId)) {
          if (unresolvedScriptIds == null) {
            unresolvedScriptIds = TIntHashSet()
          }
          unresolvedScriptIds.add(scriptId)
        }
        else {
          frames[frameDescriptor.index] = V8CallFrame(frameDescriptor, context, script)
        }
      }
      if (unresolvedScriptIds == null) {
        resolvedPromise(frames as Array<V8CallFrame>)
      }
      else {
        context.valueManager.vm.scriptManager.resolveScripts(unresolvedScriptIds).then(Function<Any?, Array<V8CallFrame>> {
          for (i in 1..frames.size - 1) {
            if (frames[i] == null) {
              // Relies on the same rule: the descriptor at position i - 1 has index i.
              val frameDescriptor = frameDescriptors.get(i - 1)
              val scriptId = frameDescriptor.scriptId
              val script = context.valueManager.vm.scriptManager.findScript(scriptId)
              if (script == null) {
                nativeScripts.put(scriptId, true)
              }
              frames[i] = V8CallFrame(frameDescriptor, context, script)
            }
          }
          frames as Array<V8CallFrame>
        })
      }
    }))
  }
}
