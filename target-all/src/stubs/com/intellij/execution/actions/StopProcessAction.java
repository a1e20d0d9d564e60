// Stand-in for the IDE host platform's StopProcessAction.
package com.intellij.execution.actions;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class StopProcessAction extends AnAction {
  private final ProcessHandler processHandler;
  public StopProcessAction(String text, String description, ProcessHandler processHandler) { super(text, description, null); this.processHandler = processHandler; }
  @Override public void update(AnActionEvent e) { e.getPresentation().setEnabled(!processHandler.isProcessTerminated()); }
  @Override public void actionPerformed(AnActionEvent e) { processHandler.destroyProcess(); }
}
