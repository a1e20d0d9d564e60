/*
 * Builds Node.js debug processes by choosing a connection type, wrapping that connection in a
 * debug process object, and opening it to a socket address. When the process handler calls for a
 * WIP connection, a WIP-based connection drives a NodeChromeDebugProcess. Otherwise a
 * RemoteVmConnection, whose bootstrap comes from the IDE built-in server, drives a
 * NodeJsDebugProcess. In every path shown, the process object is constructed around the connection
 * before the connection is opened.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.javascript.debugger.DebuggableFileFinder
import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.nodejs.NodeCommandLineUtil
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.util.net.NetUtils
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.WipLocalVmConnection
import com.jetbrains.debugger.wip.WipRemoteVmConnection
import com.jetbrains.debugger.wip.WipWithExclusiveWebsocketChannelVmConnection
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.ide.BuiltInServerManager
import java.io.IOException
import java.net.InetSocketAddress

fun createNodeJsDebugProcess(socketAddress: InetSocketAddress,
                             session: XDebugSession,
                             executionResult: ExecutionResult?,
                             fileFinder: DebuggableFileFinder): XDebugProcess {
  val connection = createRemoteConnection()
  // The process receives the connection first, and only afterwards does open start connecting to
  // socketAddress.
  val process = NodeJsDebugProcess(session, connection, fileFinder, true, executionResult)
  connection.open(socketAddress)
  return process
}

@JvmOverloads
fun createRemoteConnection(debugLogFileSuffix: String = ""): RemoteVmConnection<Vm> {
  return object : RemoteVmConnection<Vm>() {
    /**
     * Each bootstrap is a client bootstrap from the built-in server, with a BootstrapHandler that
     * holds this connection and the vmResult promise.
     */
    override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>) = BuiltInServerManager.getInstance().createClientBootstrap().also {
      it.handler(BootstrapHandler(this, vmResult))
    }
  }
}

/**
 * Pairs the Node loopback address with a free port, and rethrows a lookup IOException as
 * ExecutionException.
 */
internal fun findAvailablePortOnLocalhost(): InetSocketAddress {
  try {
    return InetSocketAddress(NodeCommandLineUtil.getNodeLoopbackAddress(), NetUtils.findAvailableSocketPort())
  }
  catch (e: IOException) {
    throw ExecutionException("Cannot find available port", e)
  }
}

fun createDebugProcess(configuration: NodeJSDebuggableConfiguration,
                       socketAddress: InetSocketAddress,
                       session: XDebugSession,
                       executionResult: ExecutionResult?): JavaScriptDebugProcess<*> {
  // Builds the file finder from the session's project and delegates to the internal overload with
  // the configuration's interpreter.
  val fileFinder = configuration.createFileFinder(session.project)
  return createDebugProcess(socketAddress, configuration.interpreter, session, fileFinder, executionResult)
}

@Suppress("IncorrectParentDisposable")
internal fun createDebugProcess(socketAddress: InetSocketAddress,
                                interpreter: NodeJsInterpreter?,
                                session: XDebugSession,
                                fileFinder: DebuggableFileFinder,
                                executionResult: ExecutionResult?): JavaScriptDebugProcess<out Any> {
  val processHandler = executionResult?.processHandler
  if (NodeCommandLineUtil.shouldUseWipConnection(processHandler)) {
    // This is true only for a local interpreter reporting isElectron. A remote or null interpreter
    // yields false, so it gets WipLocalVmConnection.
    val useExclusiveWebSocketChannel = (interpreter as? NodeJsLocalInterpreter)?.isElectron ?: false
    val connection: WipRemoteVmConnection = if (useExclusiveWebSocketChannel) WipWithExclusiveWebsocketChannelVmConnection() else WipLocalVmConnection()
    val process = NodeChromeDebugProcess(session, fileFinder, connection, executionResult)
    // With no handler there is nothing to wait for, and an already-started process will not fire
    // startNotified again, so both cases open the connection immediately.
    if (processHandler == null || processHandler.isStartNotified) {
      connection.open(socketAddress)
    }
    else {
      // open the connection only once the process has started
      processHandler.addProcessListener(object : ProcessAdapter() {
        override fun startNotified(event: ProcessEvent) {
          connection.open(socketAddress)
        }
      })
    }
    return process
  }
  else {
    val connection = createRemoteConnection()
    val process = NodeJsDebugProcess(session, connection, fileFinder, true, executionResult)
    // Unlike createNodeJsDebugProcess, this path calls the two-argument open with null.
    connection.open(socketAddress, null)
    return process
  }
}
