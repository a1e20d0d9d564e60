// Stand-in for the IDE host platform's ListCellRendererWrapper.
package com.intellij.ui;

import javax.swing.*;
import java.awt.Component;

public abstract class ListCellRendererWrapper<T> implements ListCellRenderer<T> {
  private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();
  private String text;
  private Icon icon;
  private java.awt.Font font;
  public abstract void customize(JList list, T value, int index, boolean selected, boolean hasFocus);
  public final void setText(String text) { this.text = text; }
  public final void setIcon(Icon icon) { this.icon = icon; }
  public final void setFont(java.awt.Font font) { this.font = font; }
  @Override public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    text = String.valueOf(value);
    icon = null;
    font = null;
    customize(list, value, index, selected, hasFocus);
    JLabel label = (JLabel)delegate.getListCellRendererComponent(list, text, index, selected, hasFocus);
    label.setIcon(icon);
    if (font != null) label.setFont(font);
    return label;
  }
}
