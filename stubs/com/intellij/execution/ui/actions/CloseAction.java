// Stand-in for the IDE host platform's CloseAction.
package com.intellij.execution.ui.actions;

import com.intellij.execution.ExecutionManager;
import com.intellij.execution.Executor;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;

public class CloseAction extends AnAction {
  private final Executor executor;
  private final RunContentDescriptor descriptor;
  private final Project project;
  /**
   * No icon in this stub, unlike the platform's close action.
   */
  public CloseAction(Executor executor, RunContentDescriptor descriptor, Project project) { super("Close", null, null); this.executor = executor; this.descriptor = descriptor; this.project = project; }
  @Override public void actionPerformed(AnActionEvent e) { ExecutionManager.getInstance(project).getContentManager().removeRunContent(executor, descriptor); }
}
