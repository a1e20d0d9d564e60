// Stand-in for the IDE host platform's AnActionButton.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import javax.swing.Icon;

public abstract class AnActionButton extends AnAction {
  public AnActionButton(String text, Icon icon) { super(text, null, icon); }
  public java.awt.Component getContextComponent() { return null; }
}
