// Stand-in for the IDE host platform's RunContentDescriptor.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.Disposable;
import javax.swing.Icon;
import javax.swing.JComponent;

public class RunContentDescriptor implements Disposable {
  private final ExecutionConsole console;
  private final ProcessHandler processHandler;
  private final JComponent component;
  private final String displayName;
  private final Icon icon;
  private boolean activate = true;

  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName, Icon icon) {
    this.console = console; this.processHandler = processHandler; this.component = component; this.displayName = displayName; this.icon = icon;
  }
  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName) { this(console, processHandler, component, displayName, null); }
  public ExecutionConsole getExecutionConsole() { return console; }
  public ProcessHandler getProcessHandler() { return processHandler; }
  public JComponent getComponent() { return component; }
  public String getDisplayName() { return displayName; }
  public Icon getIcon() { return icon; }
  public void setActivateToolWindowWhenAdded(boolean activate) { this.activate = activate; }
  public boolean isActivateToolWindowWhenAdded() { return activate; }
  @Override public void dispose() { }
}
