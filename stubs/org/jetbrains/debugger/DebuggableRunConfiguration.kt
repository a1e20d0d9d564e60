// Replacement of the script-debugger library: a run configuration that is debugged through a socket (front end).
package org.jetbrains.debugger

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import java.net.InetSocketAddress

interface DebuggableRunConfiguration : RunConfiguration {
  @Throws(ExecutionException::class)
  fun computeDebugAddress(): InetSocketAddress

  @Throws(ExecutionException::class)
  fun createDebugProcess(socketAddress: InetSocketAddress, session: XDebugSession, executionResult: ExecutionResult?, environment: ExecutionEnvironment): XDebugProcess
}
