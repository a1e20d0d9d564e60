// Replacement of the script-debugger library: a connection to a VM listening on a socket.
package org.jetbrains.debugger.connection

import com.intellij.util.io.socketConnection.ConnectionStatus
import io.netty.bootstrap.Bootstrap
import io.netty.channel.ChannelFutureListener
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Vm
import java.net.ConnectException
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connects to [address] with the backend's bootstrap, retrying while the VM doesn't listen yet (a
 * process just started). The backend resolves the VM promise once its handshake is done; then the
 * connection is CONNECTED and processing starts.
 */
abstract class RemoteVmConnection : VmConnection<Vm>() {
  @Volatile var address: InetSocketAddress? = null
    private set

  abstract fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap

  open fun connectedAddressToPresentation(address: InetSocketAddress, vm: Vm) = "${address.hostString}:${address.port}"

  fun open(address: InetSocketAddress): Promise<Vm> {
    this.address = address
    setState(ConnectionStatus.WAITING_FOR_CONNECTION, "Connecting to ${address.hostString}:${address.port}")
    val result = AsyncPromise<Vm>()
    val settled = AtomicBoolean()
    result
      .done {
        settled.set(true)
        vm = it
        setState(ConnectionStatus.CONNECTED, "Connected to ${connectedAddressToPresentation(address, it)}")
        startProcessing()
      }
      .rejected {
        settled.set(true)
        if (!closed.get()) {
          setState(ConnectionStatus.CONNECTION_FAILED, it.message ?: it.toString())
        }
      }
    connect(createBootstrap(address, result), address, result, settled, CONNECT_ATTEMPTS)
    return result
  }

  private fun connect(bootstrap: Bootstrap, address: InetSocketAddress, result: AsyncPromise<Vm>, settled: AtomicBoolean, attemptsLeft: Int) {
    bootstrap.connect(address).addListener(ChannelFutureListener { future ->
      if (future.isSuccess) {
        future.channel().closeFuture().addListener(ChannelFutureListener {
          if (!settled.get()) {
            result.setError(ConnectException("Connection closed before the VM was ready"))
          }
          else if (vm != null && !closed.get()) {
            // the VM went away without being asked to
            debugEventListener.disconnected()
          }
        })
      }
      else if (attemptsLeft > 1 && !settled.get() && !closed.get()) {
        bootstrap.config().group().schedule({ connect(bootstrap, address, result, settled, attemptsLeft - 1) }, RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
      }
      else {
        result.setError(future.cause() ?: ConnectException("Cannot connect to $address"))
      }
    })
  }

  private companion object {
    const val CONNECT_ATTEMPTS = 50
    const val RETRY_DELAY_MS = 200L
  }
}
