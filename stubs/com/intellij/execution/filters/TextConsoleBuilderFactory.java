// Stand-in for the IDE host platform's TextConsoleBuilderFactory.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

public class TextConsoleBuilderFactory {
  private static final TextConsoleBuilderFactory INSTANCE = new TextConsoleBuilderFactory();
  public static TextConsoleBuilderFactory getInstance() { return INSTANCE; }
  public TextConsoleBuilder createBuilder(Project project) { return new TextConsoleBuilder(project); }
}
