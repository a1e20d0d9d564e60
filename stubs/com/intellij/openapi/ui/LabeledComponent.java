// Stand-in for the IDE host platform's LabeledComponent.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A component with a label beside or above it. */
public class LabeledComponent<T extends JComponent> extends JPanel {
  private final JLabel label = new JLabel();
  private T component;

  public LabeledComponent() { super(new BorderLayout(4, 2)); }

  public static <T extends JComponent> LabeledComponent<T> create(T component, String text) {
    LabeledComponent<T> result = new LabeledComponent<>();
    result.setComponent(component);
    result.setText(text);
    result.setLabelLocation(BorderLayout.NORTH);
    return result;
  }

  public void setComponent(T component) { this.component = component; add(component, BorderLayout.CENTER); label.setLabelFor(component); }
  public T getComponent() { return component; }
  public void setText(String text) { label.setText(text); }
  public String getText() { return label.getText(); }
  public void setLabelLocation(String borderConstraint) { remove(label); add(label, borderConstraint); }
  public JLabel getLabel() { return label; }
  /** Lines the label up with another component's width. */
  public void setAnchor(JComponent anchor) { if (anchor != null) label.setPreferredSize(new java.awt.Dimension(anchor.getPreferredSize().width, label.getPreferredSize().height)); }
}
