// Replacement of the script-debugger library: the connection to a VM and its state.
package org.jetbrains.debugger.connection

import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.Disposable
import com.intellij.util.io.socketConnection.ConnectionStatus
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.Vm
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.swing.event.HyperlinkListener

/**
 * Holds the VM once connected, the connection state and the debug listeners. Work queued with
 * [executeOnStart] runs once the VM is there and processing has started.
 */
class ConnectionState(val status: ConnectionStatus, val message: String? = null, val messageLinkListener: HyperlinkListener? = null)

abstract class VmConnection<T : Vm> : Disposable {
  /** The browser the debuggee runs in, if known. */
  open val browser: WebBrowser?
    get() = null

  private val stateRef = AtomicReference(ConnectionState(ConnectionStatus.NOT_CONNECTED))
  private val stateListeners = CopyOnWriteArrayList<(ConnectionState) -> Unit>()
  private val debugListeners = CopyOnWriteArrayList<DebugEventListener>()
  private val started = AsyncPromise<T>()

  protected val closed = AtomicBoolean()

  @Volatile var vm: T? = null
    protected set

  val state: ConnectionState
    get() = stateRef.get()

  /** Dispatches each event to every listener added with [addDebugListener]. */
  val debugEventListener: DebugEventListener = Proxy.newProxyInstance(DebugEventListener::class.java.classLoader, arrayOf(DebugEventListener::class.java), InvocationHandler { proxy, method, args ->
    if (method.declaringClass == Any::class.java) {
      return@InvocationHandler when (method.name) {
        "equals" -> args!![0] === proxy
        "hashCode" -> System.identityHashCode(proxy)
        else -> "DebugEventListener multicaster"
      }
    }
    for (listener in debugListeners) {
      try {
        method.invoke(listener, *(args ?: emptyArray()))
      }
      catch (e: InvocationTargetException) {
        throw e.cause ?: e
      }
    }
    null
  }) as DebugEventListener

  fun addDebugListener(listener: DebugEventListener) {
    debugListeners.add(listener)
  }

  fun stateChanged(listener: (ConnectionState) -> Unit) {
    stateListeners.add(listener)
  }

  /** Runs [runnable] once processing has started (at once if it has). */
  fun executeOnStart(runnable: (vm: T) -> Unit) {
    started.done { runnable(it) }
  }

  protected fun setState(status: ConnectionStatus, message: String? = null, messageLinkListener: HyperlinkListener? = null) {
    val newState = ConnectionState(status, message, messageLinkListener)
    val oldState = stateRef.getAndSet(newState)
    if (oldState.status != status || oldState.message != message) {
      for (listener in stateListeners) {
        listener(newState)
      }
    }
  }

  /** Called once the VM is set: queued [executeOnStart] work runs now. */
  protected open fun startProcessing() {
    started.setResult(vm!!)
  }

  /** Marks the connection closed (the other side went away); no-op if already closed. */
  fun close(message: String?, status: ConnectionStatus) {
    if (closed.compareAndSet(false, true)) {
      setState(status, message)
    }
  }

  /** Detaches from the VM, then the connection is closed. */
  open fun detachAndClose(): Promise<*> {
    if (!closed.compareAndSet(false, true)) {
      return resolvedPromise<Any?>()
    }
    val vm = vm
    setState(ConnectionStatus.DISCONNECTED)
    return if (vm == null) resolvedPromise<Any?>() else vm.attachStateManager.detach()
  }

  override fun dispose() {
  }
}

/**
 * Picks the debuggee among [targets]: the only one, else the one at [selectedIndex], else the first.
 * Rejects when there is none.
 */
fun <T> chooseDebuggee(targets: Collection<T>, selectedIndex: Int, itemToString: (T) -> String): Promise<T> {
  if (targets.isEmpty()) {
    return rejectedPromise("No tabs to inspect")
  }
  val list = targets.toList()
  // With several targets this picks one without asking, unlike the library, which shows a popup
  // list and lets the user choose.
  val chosen = if (selectedIndex in list.indices) list[selectedIndex] else list[0]
  org.jetbrains.rpc.LOG.info("Debuggee chosen: ${itemToString(chosen)}")
  return resolvedPromise(chosen)
}
