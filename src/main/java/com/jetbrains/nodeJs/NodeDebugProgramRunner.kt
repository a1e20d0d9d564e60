/*
 * Starts a Node.js process under the debugger and attaches a V8 debug session to it. The runner
 * first resolves the debug address, then runs the profile state. It then asks the debugger manager
 * for a session whose starter builds the debug process. That process gets a new remote VM
 * connection, which is opened on the address only after the process object has been created around
 * it.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.GenericProgramRunner
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.javascript.nodejs.debug.NodeDebugRunConfiguration
import com.intellij.util.net.NetUtils
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import io.netty.bootstrap.Bootstrap
import java.io.IOException
import java.net.InetSocketAddress
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.v8.createV8VmBootstrap

/**
 * Debugs a Node.js run configuration: starts its process (node waiting for the debugger on the configuration's
 * debug address) and attaches a debug session to that address.
 */
class NodeDebugProgramRunner : GenericProgramRunner<RunnerSettings>() {
  override fun getRunnerId() = "NodeJSDebugRunner"

  /**
   * Only the standard debug executor combined with a NodeDebugRunConfiguration is accepted, so the
   * cast in doExecute holds for every profile this runner is given.
   */
  override fun canRun(executorId: String, profile: RunProfile) = DefaultDebugExecutor.EXECUTOR_ID == executorId && profile is NodeDebugRunConfiguration

  override fun doExecute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor? {
    // The address is resolved before the state is executed, so failing to find a free port raises
    // ExecutionException before any process is launched; the starter below captures this same
    // address.
    val socketAddress = getDebugAddress(environment.runProfile as NodeDebugRunConfiguration)
    val executionResult = state.execute(environment.executor, this)
    return XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession) = createNodeJsDebugProcess(socketAddress, session, executionResult, environment, NodeJSFileFinder(environment.project))
    }).runContentDescriptor
  }
}

fun createNodeJsDebugProcess(socketAddress: InetSocketAddress,
                             session: XDebugSession,
                             executionResult: ExecutionResult?,
                             environment: ExecutionEnvironment,
                             fileFinder: DebuggableFileFinder): XDebugProcess {
  val connection = createRemoteConnection()
  val process = NodeJsDebugProcess(session,
                                   connection,
                                   executionResult,
                                   fileFinder,
                                   environment.executor)
  // Opening comes only after NodeJsDebugProcess has been constructed with the connection, so the
  // process already holds it when the connection attempt begins.
  connection.open(socketAddress)
  return process
}

/**
 * A configured debugAddress is used as is; only when it is null is a free port on the loopback
 * address picked.
 */
internal fun getDebugAddress(configuration: NodeDebugRunConfiguration): InetSocketAddress =
  configuration.debugAddress ?: findAvailablePortOnLocalhost()

fun createRemoteConnection(): RemoteVmConnection = object : RemoteVmConnection() {
  // Each call yields a fresh connection whose bootstrap comes from the V8 helper, which is handed
  // the vmResult promise and this connection's debugEventListener.
  override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap = createV8VmBootstrap(vmResult, debugEventListener)
}

fun findAvailablePortOnLocalhost(): InetSocketAddress {
  try {
    return InetSocketAddress(NetUtils.getLoopbackAddress(), NetUtils.findAvailableSocketPort())
  }
  catch (e: IOException) {
    // An IOException from the port search is rethrown as ExecutionException with the original as
    // cause, so callers in the run flow see an execution failure.
    throw ExecutionException("Cannot find available port", e)
  }
}
