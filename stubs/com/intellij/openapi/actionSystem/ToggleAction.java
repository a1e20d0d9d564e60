// Stand-in for the IDE host platform's ToggleAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class ToggleAction extends AnAction {
  public ToggleAction() { }
  public ToggleAction(String text) { super(text); }
  public ToggleAction(String text, String description, Icon icon) { super(text, description, icon); }
  public abstract boolean isSelected(AnActionEvent e);
  public abstract void setSelected(AnActionEvent e, boolean state);
  @Override public void actionPerformed(AnActionEvent e) { setSelected(e, !isSelected(e)); }
}
