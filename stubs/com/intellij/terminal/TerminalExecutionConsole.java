// Stand-in for the IDE host platform's TerminalExecutionConsole.
package com.intellij.terminal;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;

/** A console that shows a process as a terminal would; here a text console that accepts input. */
public class TerminalExecutionConsole extends ConsoleViewImpl {
  /**
   * processHandler is ignored; the platform console attaches to it.
   */
  public TerminalExecutionConsole(Project project, ProcessHandler processHandler) { super(project, false); }
}
