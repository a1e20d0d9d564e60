// Replacement of the script-debugger library: the runner that debugs a DebuggableRunConfiguration (front end).
package org.jetbrains.debugger

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.GenericProgramRunner
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager

/** Starts the configuration's state (a process, or nothing for an attach), then a debug session on its address. */
open class DebuggableProgramRunner : GenericProgramRunner<RunnerSettings>() {
  override fun getRunnerId() = "debuggableProgram"

  override fun canRun(executorId: String, profile: RunProfile) = DefaultDebugExecutor.EXECUTOR_ID == executorId && profile is DebuggableRunConfiguration

  @Throws(ExecutionException::class)
  override fun doExecute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor? {
    val configuration = environment.runProfile as DebuggableRunConfiguration
    val socketAddress = configuration.computeDebugAddress()
    val executionResult = state.execute(environment.executor, this)
    return XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess = configuration.createDebugProcess(socketAddress, session, executionResult, environment)
    }).runContentDescriptor
  }
}
