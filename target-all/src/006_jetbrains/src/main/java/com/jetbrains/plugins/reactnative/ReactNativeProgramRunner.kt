package com.jetbrains.plugins.reactnative

import com.intellij.execution.ExecutionManager
import com.intellij.execution.actions.StopProcessAction
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.actions.CloseAction
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import icons.JavaScriptLanguageIcons
import java.awt.BorderLayout
import java.io.File
import javax.swing.JPanel

fun showHelperProcessRunContent(header: String, runHandler: ProcessHandler, environment: ExecutionEnvironment): ConsoleView {
  // A factory stored on the handler's user data takes precedence; otherwise the default viewer
  // factory builds the console.
  val processRunnerFactory = runHandler.getUserData(PROCESS_RUNNER_FACTORY) ?: ViewerProcessRunnerFactory

  val consoleView = processRunnerFactory.createConsoleView(environment.project, runHandler)
  val toolbarActions = DefaultActionGroup()
  val centerPanel = JPanel(BorderLayout())
  centerPanel.add(consoleView.component, BorderLayout.CENTER)

  // The toolbar is vertical, hence the WEST placement; the target component ties its actions to
  // this console.
  val actionToolbar = ActionManager.getInstance()
    .createActionToolbar("ReactNativeRunner", toolbarActions, false)
  actionToolbar.targetComponent = consoleView.component
  centerPanel.add(actionToolbar.component, BorderLayout.WEST)

  val runDescriptor = RunContentDescriptor(consoleView, runHandler, centerPanel, header, JavaScriptLanguageIcons.Logos.Jsx_16)

  // The descriptor must exist before CloseAction is built, so actions are filled in after it is
  // created.
  toolbarActions.addAll(*consoleView.createConsoleActions())
  toolbarActions.add(StopProcessAction("Stop process", "Stop process", runHandler))
  toolbarActions.add(CloseAction(environment.executor, runDescriptor, environment.project))

  // Attaching after the actions are set up means output appears in a console already wired to its
  // toolbar.
  consoleView.attachToProcess(runHandler)

  ExecutionManager.getInstance(environment.project)
    .contentManager
    .showRunContent(environment.executor, runDescriptor)


  return consoleView
}

fun chromeDebugUrl(packagerPort: Int): Url =
  UrlImpl("http", "localhost:${packagerPort.toString(10)}", "/debugger-ui", null)

private fun reactNativeBuildPath(project: Project): String =
  "${project.basePath}${File.separator}.tmp${File.separator}reactNativeBuild"
