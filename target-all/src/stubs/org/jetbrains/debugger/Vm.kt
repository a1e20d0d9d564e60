// Replacement of the script-debugger library: the VM and its events.
package org.jetbrains.debugger

import com.intellij.util.ThreeState
import com.intellij.util.Url
import io.netty.channel.Channel
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.values.Value
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.MessageProcessor

/** The scheme of the URLs given to scripts that have none (eval code, VM internals). */
const val VM_SCHEME = "vm"

private val NOT_SPECIAL_SCHEMES = setOf("http", "https", "file")

/** A URL that names no file: a VM-internal, extension, data or other non-web URL. */
fun Url.isSpecial() = !isInLocalFileSystem && scheme !in NOT_SPECIAL_SCHEMES

enum class StepAction {
  CONTINUE, IN, OVER, OUT
}

enum class ExceptionCatchMode {
  ALL, UNCAUGHT, NONE
}

enum class SuspendState {
  NORMAL, PAUSED, EXCEPTION
}

interface ExceptionData {
  /** The thrown value. */
  val exceptionValue: Value

  /** Whether no handler will catch it; UNSURE if the VM doesn't tell. */
  val isUncaught: ThreeState

  val exceptionMessage: String?
    get() = exceptionValue.valueString
}

interface DebugEventListener {
  /** The VM stopped: on a breakpoint, a step, an exception or a pause request. */
  fun suspended(context: SuspendContext<*>) {
  }

  fun resumed() {
  }

  fun scriptAdded(script: Script, sourceMapUrl: String?) {
  }

  fun scriptRemoved(script: Script) {
  }

  fun scriptContentChanged(script: Script) {
  }

  /** All scripts were dropped, e.g. the page navigated. */
  fun scriptsCleared() {
  }

  fun navigated(newUrl: String) {
  }

  fun errorOccurred(errorMessage: String) {
  }

  /** The VM connection was lost without being asked to close. */
  fun disconnected() {
  }
}

open class DebugEventAdapter : DebugEventListener

interface AttachStateManager {
  fun detach(): Promise<*>

  fun isAttached(): Boolean
}

interface Vm {
  val debugListener: DebugEventListener

  val attachStateManager: AttachStateManager

  /** Evaluates in the global scope; null if the VM cannot. */
  val evaluateContext: EvaluateContext?

  val scriptManager: ScriptManager

  val breakpointManager: BreakpointManager

  val suspendContextManager: SuspendContextManager<out CallFrame>

  fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> = breakpointManager.setBreakOnException(catchMode)
}

abstract class VmBase(override val debugListener: DebugEventListener) : Vm {
  override val evaluateContext: EvaluateContext? by lazy { computeEvaluateContext() }

  protected open fun computeEvaluateContext(): EvaluateContext? = null
}

/**
 * The attach state of a VM that talks over its own channel: detaching sends the VM's disconnect
 * request (if any), then closes the channel.
 */
open class StandaloneVmHelper(private val vm: Vm, private val messageProcessor: MessageProcessor, channel: Channel) : AttachStateManager {
  @Volatile private var channel: Channel? = channel

  interface VmEx : Vm {
    fun createDisconnectRequest(): Request<out Any?>?
  }

  val channelIfActive: Channel?
    get() = channel?.takeIf { it.isActive }

  override fun isAttached() = channelIfActive != null

  override fun detach(): Promise<*> {
    val currentChannel = channel ?: return resolvedPromise<Any?>()
    val result = AsyncPromise<Any?>()
    val disconnectRequest = (vm as? VmEx)?.createDisconnectRequest()
    if (disconnectRequest == null || !currentChannel.isActive) {
      closeChannel(currentChannel, result)
    }
    else {
      messageProcessor.send(disconnectRequest).processed { closeChannel(currentChannel, result) }
    }
    return result
  }

  private fun closeChannel(channel: Channel, promise: AsyncPromise<Any?>) {
    this.channel = null
    messageProcessor.cancelWaitingRequests()
    messageProcessor.closed()
    channel.close().addListener { promise.setResult(null) }
  }
}
