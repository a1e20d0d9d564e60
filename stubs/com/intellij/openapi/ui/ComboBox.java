// Stand-in for the IDE host platform's ComboBox.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() { }
  public ComboBox(ComboBoxModel<E> model) { super(model); }
  /**
   * The width is ignored here; the platform uses it for the box's size.
   */
  public ComboBox(ComboBoxModel<E> model, int width) { super(model); setPrototypeDisplayValue(null); }
}
