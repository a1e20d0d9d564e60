/*
 * Creates Node.js debug processes that attach to a V8 VM over a socket, and chooses the socket
 * address they attach to. createNodeJsDebugProcess builds an unopened connection, hands it to
 * NodeJsDebugProcess, and only then opens it on the address. getDebugAddress uses the
 * configuration's address, or else a free loopback port.
 */
@file:JvmName("NodeDebugProgramRunnerKt")

package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.javascript.nodejs.debug.NodeDebugRunConfiguration
import com.intellij.util.net.NetUtils
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession

import java.io.IOException
import java.net.InetSocketAddress

import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.v8.createV8VmBootstrap

fun createNodeJsDebugProcess(socketAddress: InetSocketAddress,
                             session: XDebugSession,
                             executionResult: ExecutionResult?,
                             environment: ExecutionEnvironment,
                             fileFinder: DebuggableFileFinder): XDebugProcess {
  val connection = createRemoteConnection()
  // The process receives the connection before open is called, so the process already holds it
  // when connecting starts.
  val process = NodeJsDebugProcess(session, connection, executionResult, fileFinder, environment.executor)
  connection.open(socketAddress)
  return process
}

/**
 * A null debugAddress means a fresh free port is picked on each call.
 */
internal fun getDebugAddress(configuration: NodeDebugRunConfiguration) = configuration.debugAddress ?: findAvailablePortOnLocalhost()

fun findAvailablePortOnLocalhost(): InetSocketAddress {
  try {
    return InetSocketAddress(NetUtils.getLoopbackAddress(), NetUtils.findAvailableSocketPort())
  }
  catch (e: IOException) {
    // An IOException from the port search is rethrown as an ExecutionException that keeps the
    // cause.
    throw ExecutionException("Cannot find available port", e)
  }
}

fun createRemoteConnection(): RemoteVmConnection {
  return object : RemoteVmConnection() {
    /**
     * The bootstrap completes vmResult and forwards the connection's debugEventListener.
     */
    override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>) = createV8VmBootstrap(vmResult, debugEventListener)
  }
}
