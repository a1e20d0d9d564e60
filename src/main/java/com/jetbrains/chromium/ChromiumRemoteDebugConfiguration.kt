/*
 * Defines a remote debug configuration whose default port is 9222. It attaches a
 * ChromeDebugProcess to a browser through a WipRemoteVmConnection at the given socket address.
 */
package com.jetbrains.chromium

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.WipRemoteVmConnection
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import org.jetbrains.debugger.RemoteDebugConfiguration
import java.net.InetSocketAddress

internal class ChromiumRemoteDebugConfiguration(project: Project, factory: ConfigurationFactory, name: String)
  : RemoteDebugConfiguration(project, factory, name, 9222) {
  override fun createDebugProcess(socketAddress: InetSocketAddress, session: XDebugSession, executionResult: ExecutionResult?, environment: ExecutionEnvironment): XDebugProcess {
    val connection = WipRemoteVmConnection()
    val process = ChromeDebugProcess(session, DebuggableFileFinderImpl(session.project, null), connection, executionResult)
    // The process is built around the connection first, and only then is the connection opened to
    // the configured address, so the process already exists when the connection starts.
    connection.open(socketAddress)
    return process
  }
}
