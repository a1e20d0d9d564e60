// Stand-in for the IDE host platform's GuiUtils.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Container;

public class GuiUtils {
  public static void enableChildren(boolean enabled, Component... components) {
    for (Component c : components) {
      c.setEnabled(enabled);
      if (c instanceof Container) enableChildren(enabled, ((Container)c).getComponents());
    }
  }
}
