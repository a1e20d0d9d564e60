// Stand-in for the IDE host platform's Node.js run configuration (Node.js plug-in): NodeJsRunConfigurationType, NodeJsRunConfiguration.
package com.intellij.javascript.nodejs.run

import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.process.KillableColoredProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.nodejs.debug.NodeDebugRunConfiguration
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.net.NetUtils
import java.io.OutputStream
import java.net.InetSocketAddress

class NodeJsRunConfigurationType : ConfigurationTypeBase("NodeJSConfigurationType", "Node.js", "Runs a script with node", null) {
  init {
    addFactory(object : ConfigurationFactory(this) {
      override fun createTemplateConfiguration(project: Project) = NodeJsRunConfiguration(project, this, "Node.js")
    })
  }
}

/** Runs node on a script; with the Debug executor node waits for the debugger on 127.0.0.1:debugPort (--debug-brk). */
class NodeJsRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) : LocatableConfigurationBase(project, factory, name), NodeDebugRunConfiguration {
  /** A node executable, or "project" for the project's interpreter. */
  var interpreter = "project"
  /** The script, absolute or relative to the project folder. */
  var scriptName = ""
  var debugPort = 5858

  override val debugAddress: InetSocketAddress
    get() = InetSocketAddress(NetUtils.getLoopbackAddress(), debugPort)

  /** Options are set by name here; there is no editor. */
  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration>? = null

  override fun getState(executor: Executor, environment: ExecutionEnvironment) = RunProfileState { _, _ ->
    val commandLine = GeneralCommandLine(NodeJsInterpreterRef.create(interpreter).resolveAsLocal(project).interpreterSystemDependentPath)
    if (executor.id == DefaultDebugExecutor.EXECUTOR_ID) {
      commandLine.addParameter("--debug-brk=$debugPort")
    }
    commandLine.addParameter(scriptName)
    commandLine.withWorkDirectory(project.basePath)
    // no console of its own: the debugger's console shows the output
    DefaultExecutionResult(null, NodeProcessHandler(commandLine))
  }
}

/** Starts node when the session starts to listen to it, so node's debugger meets a session whose breakpoints are ready. */
private class NodeProcessHandler(private val commandLine: GeneralCommandLine) : ProcessHandler() {
  @Volatile private var handler: ProcessHandler? = null

  override fun startNotify() {
    if (isStartNotified) return
    val started = KillableColoredProcessHandler(commandLine)
    started.addProcessListener(object : ProcessAdapter() {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) = notifyTextAvailable(event.text, outputType)

      override fun processTerminated(event: ProcessEvent) = notifyProcessTerminated(event.exitCode)
    })
    handler = started
    super.startNotify()
    started.startNotify()
  }

  override fun destroyProcessImpl() {
    handler?.destroyProcess() ?: notifyProcessTerminated(-1)
  }

  override fun detachProcessImpl() {
    handler?.detachProcess() ?: notifyProcessDetached()
  }

  override fun detachIsDefault() = false

  override fun getProcessInput(): OutputStream? = handler?.processInput
}
