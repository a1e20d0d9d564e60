// Stand-in for the IDE host platform's Executor.
package com.intellij.execution;

import javax.swing.Icon;

public abstract class Executor {
  public abstract String getId();
  public abstract String getActionName();
  public String getToolWindowId() { return getId(); }
  public Icon getIcon() { return null; }
  public String getStartActionText() { return getActionName(); }
}
