// Stand-in for the IDE host platform's DefaultExecutionResult.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.actionSystem.AnAction;

public class DefaultExecutionResult implements ExecutionResult {
  private final ExecutionConsole console;
  private final ProcessHandler processHandler;
  public DefaultExecutionResult(ExecutionConsole console, ProcessHandler processHandler) { this.console = console; this.processHandler = processHandler; }
  @Override public ExecutionConsole getExecutionConsole() { return console; }
  @Override public AnAction[] getActions() { return new AnAction[0]; }
  @Override public ProcessHandler getProcessHandler() { return processHandler; }
}
