// Stand-in for the IDE host platform's ExecutionManager.
package com.intellij.execution;

import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.project.Project;

public class ExecutionManager {
  private final RunContentManager contentManager = new RunContentManager();
  public static ExecutionManager getInstance(Project project) { return project.getService(ExecutionManager.class); }
  public RunContentManager getContentManager() { return contentManager; }
}
