// Stand-in for the IDE host platform's ActionGroup.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  public ActionGroup() { }
  /**
   * popup is ignored here. The platform shows a popup group as a submenu.
   */
  public ActionGroup(String text, boolean popup) { super(text); }
  public abstract AnAction[] getChildren(AnActionEvent e);
  @Override public void actionPerformed(AnActionEvent e) { }
}
