/*
 * Runs an NW.js executable as a debuggable process and, for debugging, attaches a Chrome-protocol
 * debugger to it. computeDefaultExePath looks for the executable on PATH, and on macOS a chosen
 * .app bundle is turned into the binary inside it. getState hands execution to NwjsProcessState,
 * and createDebugProcess later reads that state's mainUrl from the environment, so the debug
 * process depends on the state getState produced.
 */
package com.jetbrains.nwjs

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfo
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.WipRemoteVmConnection
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.execution.DebuggableProcessRunConfigurationBase
import com.jetbrains.javascript.debugger.execution.DebuggableProcessRunConfigurationEditor
import java.io.File
import java.net.InetSocketAddress

/**
 * An NW.js app: the `nw` executable started on the app folder (or its package.json). Under Debug the
 * app's main page, from the manifest's "main", is debugged over the remote-debugging port.
 */
class NwjsRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) : DebuggableProcessRunConfigurationBase(project, factory, name) {
  /**
   * Tries "nw" in every PATH directory before trying "nwjs" anywhere, so with PATH "/a:/b",
   * /a/nwjs and /b/nw it returns /b/nw; null when PATH is unset or no entry is an executable file.
   */
  override fun computeDefaultExePath(): String? {
    val path = System.getenv("PATH") ?: return null
    for (name in listOf("nw", "nwjs")) {
      path.split(File.pathSeparator).map { File(it, name) }.firstOrNull { it.isFile && it.canExecute() }?.let { return it.path }
    }
    return null
  }

  override fun getInputFileTitle() = "application folder or package.json"

  override fun checkConfiguration() {
    super.checkConfiguration()
    checkExePath("NW.js")
  }

  // on macOS the executable is inside the application bundle
  override fun correctExePath(exePath: String) =
    if (SystemInfo.isMac && exePath.endsWith(".app")) "$exePath/Contents/MacOS/nwjs" else exePath

  override fun getConfigurationEditor() = NwjsRunConfigurationEditor(project)

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = NwjsProcessState(this, environment)

  override fun createDebugProcess(socketAddress: InetSocketAddress, session: XDebugSession, executionResult: ExecutionResult?, environment: ExecutionEnvironment): XDebugProcess {
    // The cast throws ClassCastException if the environment's state is not an NwjsProcessState, as
    // produced by getState.
    val connection = WipRemoteVmConnection((environment.state as NwjsProcessState).mainUrl)
    val process = ChromeDebugProcess(session, DebuggableFileFinderImpl(session.project, null), connection, executionResult)
    // The connection is opened only after ChromeDebugProcess has been built on it, and it connects
    // to the given socket address.
    connection.open(socketAddress)
    return process
  }
}

class NwjsRunConfigurationEditor(project: Project) : DebuggableProcessRunConfigurationEditor<NwjsRunConfiguration>(project) {
  override fun createEditor() = super.createEditor().inputPathLabel("Application folder or package.json:").exePathLabel("NW.js executable:")
}
