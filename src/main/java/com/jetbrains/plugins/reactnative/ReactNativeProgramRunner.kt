/*
 * Runs a React Native configuration in two phases: prepare starts or reuses the packager and
 * returns a promise that resolves once it is ready, and only then is the platform build started
 * and the debug session opened. A newly started packager and the build CLI each get their own run
 * tab from showHelperProcessRunContent, which attaches a console before the caller calls
 * startNotify, so output from the start of the process is shown. Under Run the starter returns no
 * descriptor, so the helper tabs are the only visible output. Under Debug it launches the
 * configured browser with remote debugging and attaches a Chrome debug session.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionManager
import com.intellij.execution.RunProfileStarter
import com.intellij.execution.actions.StopProcessAction
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.KillableColoredProcessHandler
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.AsyncGenericProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.actions.CloseAction
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.execution.ParametersListUtil
import com.intellij.util.net.NetUtils
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.debugger.wip.WipRemoteVmConnection
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import icons.JavaScriptLanguageIcons
import java.awt.BorderLayout
import java.io.File
import java.net.InetSocketAddress
import javax.swing.JPanel
import org.jetbrains.concurrency.Promise

/**
 * Runs a React Native configuration: starts the project's packager unless it is running already,
 * then, once it is ready, builds and launches the app on the platform; under Debug it opens the
 * packager's debugger page in the chosen Chrome and debugs it.
 */
class ReactNativeProgramRunner : AsyncGenericProgramRunner<RunnerSettings>() {
  override fun getRunnerId() = "ReactNativeProgramRunner"

  /**
   * Only React Native configurations are accepted, and only for the standard Run and Debug
   * executors.
   */
  override fun canRun(executorId: String, profile: RunProfile) =
    profile is ReactNativeRunConfiguration && (executorId == DefaultRunExecutor.EXECUTOR_ID || executorId == DefaultDebugExecutor.EXECUTOR_ID)

  override fun prepare(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunProfileStarter> {
    val configuration = environment.runProfile as ReactNativeRunConfiguration
    // A null result from startPackager ends the launch with an ExecutionException before anything
    // is shown.
    val packager = ReactNativePackager.getInstance(environment.project).startPackager(configuration)
                   ?: throw ExecutionException("React Native package is not specified")
    // A reused packager is neither shown nor started again; a new one is put in a tab first and
    // started afterwards, so its console sees its output from the start.
    if (!packager.reused) {
      showHelperProcessRunContent("React Native Packager", packager.processHandler, environment)
      packager.processHandler.startNotify()
    }
    // Building and the starter both wait on the packager promise, so the CLI never runs before the
    // packager reports it is ready.
    return packager.promise.then {
      if (configuration.buildAndLaunch) {
        buildAndLaunch(configuration, environment)
      }
      // Under Run the starter returns null, so no main tab is created and only the helper tabs
      // show output.
      object : RunProfileStarter() {
        override fun execute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor? =
          if (environment.executor.id == DefaultDebugExecutor.EXECUTOR_ID) debug(configuration, environment) else null
      }
    }
  }

  /**
   * Builds the command line `<node> <react-native path> <platform command> <run arguments>` in the
   * effective working directory, shows it in its own tab and starts it.
   */
  private fun buildAndLaunch(configuration: ReactNativeRunConfiguration, environment: ExecutionEnvironment) {
    val interpreter = configuration.nodePath.resolveAsLocal(environment.project)
    val reactNative = configuration.reactNativePackage ?: throw ExecutionException("react-native is not specified")
    val commandLine = ViewerProcessRunnerFactory.createCommandLine()
      .withExePath(interpreter.interpreterSystemDependentPath)
      .withWorkDirectory(configuration.effectiveWorkingDirectory)
    commandLine.addParameter(reactNative.systemDependentPath)
    commandLine.addParameter(configuration.platform.command)
    // The arguments are trimmed and then split by ParametersListUtil, which keeps quoted parts
    // together, so `--variant "my release"` gives two parameters.
    commandLine.addParameters(ParametersListUtil.parse(configuration.runArguments.trim()))
    configuration.envData.configureCommandLine(commandLine, true)
    val handler = ViewerProcessRunnerFactory.createProcessHandler(commandLine)
    showHelperProcessRunContent(configuration.platform.readableName, handler, environment)
    handler.startNotify()
  }

  /**
   * Starts the browser on a free local port with a new temporary profile, so it comes up as its
   * own instance that honours the debugging port rather than joining a browser that is already
   * open.
   */
  private fun debug(configuration: ReactNativeRunConfiguration, environment: ExecutionEnvironment): RunContentDescriptor {
    val browser = configuration.browser
    val port = NetUtils.findAvailableSocketPort()
    val commandLine = GeneralCommandLine(browser.path ?: throw ExecutionException("Browser path is empty"))
    commandLine.addParameter("--remote-debugging-port=$port")
    commandLine.addParameter("--user-data-dir=${FileUtil.createTempDirectory("react-native-debugger", "").path}")
    commandLine.addParameter("about:blank")
    val browserHandler = KillableColoredProcessHandler(commandLine)
    // the debugger attaches to the blank page first, so breakpoints are set before the app's bundle loads
    val connection = WipRemoteVmConnection(chromeDebugUrl(configuration.packagerPort), "about:blank")
    // The browser handler becomes the process of the debug session, so the session's process
    // controls act on the browser.
    val session = XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess =
        ChromeDebugProcess(session, DebuggableFileFinderImpl(session.project, null), connection, DefaultExecutionResult(null, browserHandler))
    })
    // The connection is opened only after the session, and with it the ChromeDebugProcess using
    // this connection, has been created; it connects to the browser on loopback at the port chosen
    // above.
    connection.open(InetSocketAddress(NetUtils.getLoopbackAddress(), port))
    return session.runContentDescriptor
  }
}

/**
 * Uses the console factory stored in the handler's user data when there is one, otherwise the
 * default factory.
 */
fun showHelperProcessRunContent(header: String, runHandler: ProcessHandler, environment: ExecutionEnvironment): ConsoleView {
  val processRunnerFactory = runHandler.getUserData(PROCESS_RUNNER_FACTORY) ?: ViewerProcessRunnerFactory

  val consoleView = processRunnerFactory.createConsoleView(environment.project, runHandler)
  val toolbarActions = DefaultActionGroup()
  val centerPanel = JPanel(BorderLayout())
  centerPanel.add(consoleView.component, BorderLayout.CENTER)

  val actionToolbar = ActionManager.getInstance()
    .createActionToolbar("ReactNativeRunner", toolbarActions, false)
  // Points the toolbar at the console so its actions take their context from it.
  actionToolbar.targetComponent = consoleView.component
  centerPanel.add(actionToolbar.component, BorderLayout.WEST)

  val runDescriptor = RunContentDescriptor(consoleView, runHandler, centerPanel, header, JavaScriptLanguageIcons.Logos.Jsx_16)

  // The actions are added after the descriptor is built because CloseAction needs that descriptor.
  toolbarActions.addAll(*consoleView.createConsoleActions())
  toolbarActions.add(StopProcessAction("Stop process", "Stop process", runHandler))
  toolbarActions.add(CloseAction(environment.executor, runDescriptor, environment.project))

  consoleView.attachToProcess(runHandler)

  ExecutionManager.getInstance(environment.project)
    .contentManager
    .showRunContent(environment.executor, runDescriptor)


  return consoleView
}

fun chromeDebugUrl(packagerPort: Int): Url =
  UrlImpl("http", "localhost:${packagerPort.toString(10)}", "/debugger-ui", null)

/**
 * With base path /work/app on Unix this gives /work/app/.tmp/reactNativeBuild.
 */
private fun reactNativeBuildPath(project: Project): String =
  "${project.basePath}${File.separator}.tmp${File.separator}reactNativeBuild"
