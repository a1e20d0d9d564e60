/*
 * Connects IDE debug sessions to a running Node.js runtime over a socket address and prepares the
 * process handler and console UI that go with them. A caller gets an address, for example from
 * findAvailablePortOnLocalhost. createDebugProcess then picks one of two setups from the process
 * handler. The first is a WipLocalVmConnection driving a NodeChromeDebugProcess. The second is a
 * V8 RemoteVmConnection driving a NodeJsDebugProcess. Each time, the debug process is built on the
 * connection before the connection is opened. createProcessHandler prepares the launched command
 * line, and addLanguageConsoleTab adds a debugger console tab to the run content.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.KillableColoredProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.DebuggableFileFinder
import com.intellij.javascript.debugger.JS_LANGUAGE_CONSOLE_KEY
import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.nodejs.NodeCommandLineUtil
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ui.ComponentWithActions
import com.intellij.util.net.loopbackSocketAddress
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.WipLocalVmConnection

import io.netty.bootstrap.Bootstrap

import java.io.IOException
import java.net.InetSocketAddress

import kotlin.jvm.JvmOverloads

import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.v8.createV8VmBootstrap

fun createNodeJsDebugProcess(socketAddress: InetSocketAddress,
                             session: XDebugSession,
                             executionResult: ExecutionResult?,
                             fileFinder: DebuggableFileFinder): XDebugProcess {
  // The debug process is built on the connection before open is called, so it already exists when
  // the socket is connected.
  val connection = createRemoteConnection()
  val process = NodeJsDebugProcess(session, connection, fileFinder, true, executionResult)
  connection.open(socketAddress)
  return process
}

/**
 * JvmOverloads adds an overload with no arguments for Java callers, which then gets the default
 * suffix.
 */
@JvmOverloads
fun createRemoteConnection(debugLogFileSuffix: String = ""): RemoteVmConnection {
  // Each call returns a new anonymous connection object, so connections are never shared between
  // debug processes.
  return object : RemoteVmConnection() {
    override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap {
      // The bootstrap is built from vmResult, this connection's debugEventListener and the log
      // suffix given to createRemoteConnection.
      return createV8VmBootstrap(vmResult, debugEventListener, debugLogFileSuffix)
    }
  }
}

/**
 * if no exception, so, address is valid and available
 */
fun findAvailablePortOnLocalhost(): InetSocketAddress {
  try {
    return loopbackSocketAddress()
  }
  catch (e: IOException) {
    // An IOException while getting a loopback address becomes an ExecutionException, so starting
    // the run fails with the cause attached.
    throw ExecutionException("Cannot find available port", e)
  }
}

fun createDebugProcess(configuration: NodeJSDebuggableConfiguration,
                       socketAddress: InetSocketAddress,
                       session: XDebugSession,
                       executionResult: ExecutionResult?): JavaScriptDebugProcess<*> {
  // The finder comes from the configuration for the session's project, so the private overload
  // needs only the finder and never sees the configuration.
  val finder = configuration.createFileFinder(session.project)
  return createDebugProcess(socketAddress, session, finder, executionResult)
}

private fun createDebugProcess(socketAddress: InetSocketAddress,
                               session: XDebugSession,
                               fileFinder: DebuggableFileFinder,
                               executionResult: ExecutionResult?): JavaScriptDebugProcess<*> {
  // Null when executionResult is null; that null is still passed to shouldUseWipConnection and, in
  // the WIP branch, means the connection opens at once.
  val processHandler = executionResult?.processHandler

  if (NodeCommandLineUtil.shouldUseWipConnection(processHandler)) {
    val connection = WipLocalVmConnection()
    val process = NodeChromeDebugProcess(session, fileFinder, connection, executionResult)

    // open the connection only once the process has been started
    if (processHandler != null && !processHandler.isStartNotified) {
      processHandler.addProcessListener(object : ProcessAdapter() {
        override fun startNotified(event: ProcessEvent) {
          connection.open(socketAddress)
        }
      })
    }
    else {
      // Reached when there is no handler or its start was already notified, so there is nothing to
      // wait for.
      connection.open(socketAddress)
    }
    return process
  }
  else {
    val connection = createRemoteConnection()
    val process = NodeJsDebugProcess(session, connection, fileFinder, true, executionResult)
    // This branch opens right away without waiting for process start, passing null as the second
    // argument.
    connection.open(socketAddress, null)
    return process
  }
}

fun createProcessHandler(commandLine: GeneralCommandLine): ProcessHandler {
  // The charset is set on the command line before either handler is created from it.
  commandLine.withCharset(Charsets.UTF_8)
  // Any parameter starting with --inspect matches, including --inspect-brk or --inspect=9229, and
  // selects the skipping handler; all other command lines get a killable colored handler.
  if (commandLine.parametersList.list.any { it.startsWith("--inspect") }) {
    return NodeCommandLineUtil.createSkippingProcessHandler(commandLine)
  }
  return KillableColoredProcessHandler(commandLine, true)
}

@Suppress("unused")
fun addLanguageConsoleTab(runContentDescriptor: RunContentDescriptor, debugProcess: XDebugProcess) {
  // Only JavaScript debug processes get a console; another process type, or a descriptor without a
  // layout UI, leaves the UI unchanged.
  if (debugProcess is JavaScriptDebugProcess<*>) {
    val ui = runContentDescriptor.runnerLayoutUi
    if (ui != null) {
      val console = debugProcess.createLanguageConsoleView()

      val toolbarActions = DefaultActionGroup()
      // The toolbar is made over the still empty group; it is the same group object that is filled
      // after the console exists.
      val toolbar = ActionManager.getInstance().createActionToolbar(null, toolbarActions, false)
      // Targeting the console component gives the toolbar actions that component's data context.
      toolbar.setTargetComponent(console.component)

      toolbarActions.addAll(*console.createConsoleActions())
      val contentWithActions = ComponentWithActions.Impl(toolbarActions, null, null, null, console.component)
      val consoleContent = ui.createContent("js.language.debugger.console", contentWithActions, "Debugger Console",
                                            AllIcons.Debugger.CommandLine, console.getPreferredFocusableComponent())
      // The tab cannot be closed, and the console is stored under JS_LANGUAGE_CONSOLE_KEY so code
      // holding the content can find it.
      consoleContent.isCloseable = false
      consoleContent.putUserData<JavaScriptDebugProcess<*>.DebuggerLanguageConsoleView>(JS_LANGUAGE_CONSOLE_KEY, console)
      ui.addContent(consoleContent)
    }
  }
}
