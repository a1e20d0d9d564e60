package com.jetbrains.plugins.reactnative

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.PtyCommandLine
import com.intellij.execution.filters.TextConsoleBuilderFactory
import com.intellij.execution.process.KillableColoredProcessHandler
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.terminal.TerminalExecutionConsole

/** How a helper process (packager, build) is started and shown; kept on its handler under [PROCESS_RUNNER_FACTORY]. */
interface ProcessRunnerFactory {
  /**
   * Only the target process changes; output handling is left to the factory's handler and console.
   */
  fun createCommandLine(): GeneralCommandLine

  fun createProcessHandler(commandLine: GeneralCommandLine): ProcessHandler

  fun createConsoleView(project: Project, processHandler: ProcessHandler): ConsoleView
}

/**
 * Key under which a process handler carries the factory that created it.
 */
val PROCESS_RUNNER_FACTORY: Key<ProcessRunnerFactory> = Key.create("reactNative.processRunnerFactory")

/** A plain process whose output goes to a read-only console. */
object ViewerProcessRunnerFactory : ProcessRunnerFactory {
  // An empty command line; the caller adds the executable and arguments.
  override fun createCommandLine() = GeneralCommandLine()

  override fun createProcessHandler(commandLine: GeneralCommandLine): ProcessHandler = KillableColoredProcessHandler(commandLine)

  override fun createConsoleView(project: Project, processHandler: ProcessHandler): ConsoleView =
    TextConsoleBuilderFactory.getInstance().createBuilder(project).apply { setViewer(true) }.console
}

/** A process shown in a terminal, for package-manager scripts that expect one. */
object TerminalProcessRunnerFactory : ProcessRunnerFactory {
  /**
   * PtyCommandLine runs the process under a pseudo-terminal, so scripts see a terminal.
   */
  override fun createCommandLine(): GeneralCommandLine = PtyCommandLine().withConsoleMode(false)

  override fun createProcessHandler(commandLine: GeneralCommandLine): ProcessHandler = KillableColoredProcessHandler(commandLine)

  /**
   * A terminal console shows the process output with terminal rendering instead of plain text.
   */
  override fun createConsoleView(project: Project, processHandler: ProcessHandler): ConsoleView = TerminalExecutionConsole(project, processHandler)
}
