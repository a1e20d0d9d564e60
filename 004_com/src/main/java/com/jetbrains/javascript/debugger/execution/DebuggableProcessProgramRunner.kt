package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.AsyncGenericProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import org.jetbrains.concurrency.Promise

/**
 * Debugs a process configuration: starts its state on a free debug port, then opens a debug session
 * that connects to that port.
 */
class DebuggableProcessProgramRunner : AsyncGenericProgramRunner<RunnerSettings>() {
  override fun getRunnerId() = "DebuggableProcessProgramRunner"

  override fun canRun(executorId: String, profile: RunProfile) =
    DefaultDebugExecutor.EXECUTOR_ID == executorId && profile is DebuggableProcessRunConfiguration

  override fun prepare(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunProfileStarter> {
    val configuration = environment.runProfile as DebuggableProcessRunConfiguration
    val socketAddress = configuration.computeDebugAddress()
    return (state as DebuggableRunProfileState).execute(socketAddress.port).then { executionResult ->
      object : RunProfileStarter() {
        override fun execute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor =
          XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
            override fun start(session: XDebugSession): XDebugProcess = configuration.createDebugProcess(socketAddress, session, executionResult, environment)
          }).runContentDescriptor
      }
    }
  }
}
