// Stand-in for the IDE host platform's ActionPopupMenu.
package com.intellij.openapi.actionSystem;

import javax.swing.JPopupMenu;

public interface ActionPopupMenu {
  JPopupMenu getComponent();
  String getPlace();
}
