/*
 * Builds the debugger side of a Node.js run: it picks a process handler for the command line,
 * opens a debug connection to a socket address and adds a language console tab to the run UI.
 * createDebugProcess chooses between a WipLocalVmConnection with NodeChromeDebugProcess and a
 * RemoteVmConnection with NodeJsDebugProcess, based on the execution result's process handler. In
 * each path the debug process object is built around the connection before the connection is
 * opened. On the WIP path, the open may be deferred until the handler reports that the process has
 * started.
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
import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.DebuggableFileFinder
import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.debugger.JS_LANGUAGE_CONSOLE_KEY
import com.intellij.javascript.nodejs.NodeCommandLineUtil
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ui.ComponentWithActions
import com.intellij.util.net.loopbackSocketAddress
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.EVENT_LOOP_GROUP
import com.jetbrains.debugger.wip.WipLocalVmConnection
import io.netty.bootstrap.Bootstrap
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.io.NettyUtil
import java.io.IOException
import java.net.InetSocketAddress

/**
 * Unlike createDebugProcess, this function never considers a WIP connection and always goes
 * through createRemoteConnection.
 */
internal fun createNodeJsDebugProcess(socketAddress: InetSocketAddress, session: XDebugSession, executionResult: ExecutionResult?, fileFinder: DebuggableFileFinder): XDebugProcess {
  val connection = createRemoteConnection()
  val process = NodeJsDebugProcess(session, connection, fileFinder, true, executionResult)
  connection.open(socketAddress)
  return process
}

/**
 * Each call returns a new anonymous RemoteVmConnection whose Netty client bootstrap runs on the
 * shared EVENT_LOOP_GROUP and installs a NodeDebugChannelHandler bound to this connection and to
 * the vmResult promise.
 */
@JvmOverloads
internal fun createRemoteConnection(debugLogFileSuffix: String = ""): RemoteVmConnection {
  return object : RemoteVmConnection() {
    override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap {
      val bootstrap = NettyUtil.nioClientBootstrap(EVENT_LOOP_GROUP)
      bootstrap.handler(NodeDebugChannelHandler(this, vmResult))
      return bootstrap
    }
  }
}

/**
 * The IOException from loopbackSocketAddress is rethrown as an ExecutionException with a readable
 * message, keeping the original as the cause.
 */
internal fun findAvailablePortOnLocalhost() = try {
  loopbackSocketAddress()
}
catch (e: IOException) {
  throw ExecutionException("Cannot find available port", e)
}

internal fun createDebugProcess(configuration: NodeJSDebuggableConfiguration,
                                socketAddress: InetSocketAddress,
                                session: XDebugSession,
                                executionResult: ExecutionResult?): JavaScriptDebugProcess<*> {
  // Only the file finder comes from the configuration, built for the session's project; the
  // private overload below does the rest.
  val finder = configuration.createFileFinder(session.project)
  return createDebugProcess(socketAddress, session, finder, executionResult)
}

private fun createDebugProcess(socketAddress: InetSocketAddress,
                               session: XDebugSession,
                               fileFinder: DebuggableFileFinder,
                               executionResult: ExecutionResult?): JavaScriptDebugProcess<*> {
  val processHandler = executionResult?.processHandler
  if (NodeCommandLineUtil.shouldUseWipConnection(processHandler)) {
    val connection = WipLocalVmConnection()
    val process = NodeChromeDebugProcess(session, fileFinder, connection, executionResult)
    // With no handler, or one that has already passed startNotified, the connection opens at once;
    // a listener added after that point would never be called, so the connection would never open.
    if (processHandler == null || processHandler.isStartNotified) {
      connection.open(socketAddress)
    }
    else {
      // connect only once the process has been started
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
    // This path passes an explicit null second argument to open, whereas createNodeJsDebugProcess
    // passes the address alone.
    connection.open(socketAddress, null)
    return process
  }
}

fun createProcessHandler(commandLine: GeneralCommandLine): ProcessHandler {
  commandLine.withCharset(Charsets.UTF_8)
  // Any argument starting with --inspect (e.g. --inspect-brk=9229) selects NodeCommandLineUtil's
  // skipping handler; otherwise a killable colored handler is used. UTF-8 is set on the command
  // line beforehand, so either handler is created with it.
  val hasInspect = commandLine.parametersList.list.any { it.startsWith("--inspect") }
  val processHandler = if (hasInspect) {
    NodeCommandLineUtil.createSkippingProcessHandler(commandLine)
  }
  else {
    KillableColoredProcessHandler(commandLine, true)
  }
  return processHandler
}

internal fun addLanguageConsoleTab(runContentDescriptor: RunContentDescriptor, debugProcess: XDebugProcess) {
  // The function does nothing for non-JavaScript debug processes or for descriptors that have no
  // runner layout UI.
  if (debugProcess !is JavaScriptDebugProcess<*>) return

  val ui = runContentDescriptor.runnerLayoutUi ?: return

  val consoleView = debugProcess.createLanguageConsoleView()
  val additionalActionsGroup = DefaultActionGroup()
  // The toolbar is vertical (horizontal = false) and starts with an empty group; the console
  // actions added to that same group below are what it shows.
  val toolbar = ActionManager.getInstance().createActionToolbar(null, additionalActionsGroup, false)
  toolbar.targetComponent = consoleView.component

  val consoleActions = consoleView.createConsoleActions()
  additionalActionsGroup.addAll(*consoleActions)

  val component = ComponentWithActions.Impl(additionalActionsGroup, null, null, null, consoleView.component)
  val consoleContent = ui.createContent("js.language.debugger.console", component, "Debugger Console", AllIcons.Debugger.CommandLine,
      consoleView.preferredFocusableComponent)
  // The tab cannot be closed, and the console view is stored on it under JS_LANGUAGE_CONSOLE_KEY.
  consoleContent.isCloseable = false
  consoleContent.putUserData(JS_LANGUAGE_CONSOLE_KEY, consoleView)
  ui.addContent(consoleContent)
}
