// Stand-in for the IDE host platform's FormBuilder.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A form of rows: a component alone, or a label with its component. */
public class FormBuilder {
  private final JPanel panel = new JPanel(new GridBagLayout());
  private int row;
  private int leftIndent;

  public static FormBuilder createFormBuilder() { return new FormBuilder(); }

  public FormBuilder setFormLeftIndent(int indent) { leftIndent = indent; return this; }
  public FormBuilder addComponent(JComponent component) {
    panel.add(component, constraints(0, 2, 0));
    row++;
    return this;
  }
  public FormBuilder addLabeledComponent(JComponent label, JComponent component) { return addLabeledComponent(label, component, 0); }
  public FormBuilder addLabeledComponent(JComponent label, JComponent component, int topInset) {
    panel.add(label, constraints(0, 1, topInset));
    GridBagConstraints c = constraints(1, 1, topInset);
    c.weightx = 1;
    panel.add(component, c);
    row++;
    return this;
  }
  private GridBagConstraints constraints(int x, int width, int topInset) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = x; c.gridy = row; c.gridwidth = width;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(topInset + 2, x == 0 ? leftIndent : 4, 2, 0);
    return c;
  }
  public JPanel getPanel() { return panel; }
}
