// Stand-in for the IDE host platform's TextConsoleBuilder.
package com.intellij.execution.filters;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;

public class TextConsoleBuilder {
  private final Project project;
  private boolean viewer;
  TextConsoleBuilder(Project project) { this.project = project; }
  public void setViewer(boolean isViewer) { viewer = isViewer; }
  public ConsoleView getConsole() { return new ConsoleViewImpl(project, viewer); }
}
