// Stand-in for the IDE host platform's PopupHandler.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(Component comp, int x, int y);
  @Override public void mousePressed(MouseEvent e) { if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY()); }
  @Override public void mouseReleased(MouseEvent e) { if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY()); }
}
