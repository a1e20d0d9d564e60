// Stand-in for the IDE host platform's JBList.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  public JBList() { }
  public JBList(ListModel<E> model) { super(model); }
  /**
   * Empty here; the platform shows this when the list is empty.
   */
  public void setEmptyText(String text) { }
}
