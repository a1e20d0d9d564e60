/*
 * Starts DebuggableProcessRunConfiguration profiles for both the Run and the Debug executor. For
 * Run it returns at once a starter that executes the state, starts its process handler and shows
 * its console in a plain content tab. For Debug it asks the configuration for a debug address,
 * starts the state's process on that port, and when that promise resolves returns a starter. That
 * starter opens a debug session whose process the configuration builds from the address, the
 * execution result and the environment.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.AsyncGenericProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

/**
 * Runs a process configuration, or debugs it: starts its state on a free debug port, then opens a
 * debug session that connects to that port.
 */
class DebuggableProcessProgramRunner : AsyncGenericProgramRunner<RunnerSettings>() {
  override fun getRunnerId() = "DebuggableProcessProgramRunner"

  /**
   * Other executors and profiles of other types are left to other runners; prepare depends on this
   * check for its cast of the run profile.
   */
  override fun canRun(executorId: String, profile: RunProfile) =
    (DefaultDebugExecutor.EXECUTOR_ID == executorId || DefaultRunExecutor.EXECUTOR_ID == executorId) && profile is DebuggableProcessRunConfiguration

  override fun prepare(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunProfileStarter> {
    if (environment.executor.id == DefaultRunExecutor.EXECUTOR_ID) {
      return resolvedPromise(object : RunProfileStarter() {
        override fun execute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor {
          val result = state.execute(environment.executor, this@DebuggableProcessProgramRunner)
          // The handler begins delivering process events only after startNotify.
          result.processHandler.startNotify()
          return RunContentDescriptor(result.executionConsole, result.processHandler, result.executionConsole.component, environment.runProfile.name)
        }
      })
    }
    // A state that is not a DebuggableRunProfileState fails with a ClassCastException at the cast
    // below.
    val configuration = environment.runProfile as DebuggableProcessRunConfiguration
    val socketAddress = configuration.computeDebugAddress()
    // The process is started before the session exists, and socketAddress is handed to both, so
    // the port it listens on is the one the debug process is built with.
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
