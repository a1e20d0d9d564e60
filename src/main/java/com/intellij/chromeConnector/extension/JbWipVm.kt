/*
 * Adapts a WIP debugger VM to a connection that goes through an extension: requests are serialized
 * and passed to RemoteDebugger, and a volatile closed flag reports attachment and stops the queue
 * processor. Each shutdown path (externallyDetached, detach, clientDisconnected) stops the queue
 * first, then notifies its own collaborator in a finally block.
 */
package com.intellij.chromeConnector.extension

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Condition
import com.intellij.util.concurrency.QueueProcessor
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.requestToByteBuf
import org.jetbrains.wip.WipVm

class JbWipVm(private val connectionMaster: ExtBackedChromeConnection,
                       tabDebugEventListener: DebugEventListener,
                       val remoteDebugger: RemoteDebugger) : WipVm(tabDebugEventListener), Disposable {
  @Volatile
  private var closed: Boolean = false

  /**
   * Runs each queued lambda by invoking it, and takes the closed flag as its stop condition.
   */
  val queueProcessor = QueueProcessor<() -> Unit>({ it() }, Condition<Boolean> { closed })

  fun externallyDetached() {
    try {
      stopQueueProcessor()
    }
    finally {
      connectionMaster.externallyDetached()
    }
  }

  override fun detach(): Promise<*> {
    try {
      stopQueueProcessor()
    }
    finally {
      // detach even if stopping the queue failed; any such failure is swallowed
      val callback = super.detach()
      remoteDebugger.detach()
      return callback
    }
  }

  override fun isAttached(): Boolean {
    return !closed
  }

  /**
   * Only sets the flag; unlike the shutdown paths, it neither clears the queue nor notifies
   * anyone.
   */
  override fun dispose() {
    closed = true
  }

  /**
   * Serializes the request into a ByteBuf and returns whatever the remote debugger's send reports.
   */
  override fun write(message: Request<*>): Boolean {
    return remoteDebugger.write(message.requestToByteBuf(false))
  }

  fun clientDisconnected() {
    try {
      stopQueueProcessor()
    }
    finally {
      commandProcessor.closed()
    }
  }

  /**
   * Sets closed before clearing, so isAttached is already false and the stop condition already
   * holds while pending tasks are dropped.
   */
  private fun stopQueueProcessor() {
    closed = true
    queueProcessor.clear()
  }
}
