// Stand-in for the IDE host platform's LabeledComponent.
package com.intellij.openapi.ui;

import javax.swing.*;
import java.awt.BorderLayout;

public class LabeledComponent<C extends JComponent> extends JPanel {
  private final JLabel label = new JLabel();
  private C component;
  public LabeledComponent() { super(new BorderLayout()); add(label, BorderLayout.NORTH); }
  public static <C extends JComponent> LabeledComponent<C> create(C component, String text) {
    LabeledComponent<C> c = new LabeledComponent<>();
    c.setComponent(component);
    c.setText(text);
    return c;
  }
  public void setComponent(C component) {
    if (this.component != null) remove(this.component);
    this.component = component;
    add(component, BorderLayout.CENTER);
  }
  public C getComponent() { return component; }
  public void setText(String text) { label.setText(text); }
  public String getText() { return label.getText(); }
  public JLabel getLabel() { return label; }
  public void setLabelLocation(String borderConstraint) { remove(label); add(label, borderConstraint); }
  public void setAnchor(JComponent anchor) { if (anchor != null) label.setPreferredSize(anchor.getPreferredSize()); }
}
