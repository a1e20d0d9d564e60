// Stand-in for the IDE host platform's ToolbarDecorator.
package com.intellij.ui;

import javax.swing.*;
import java.awt.BorderLayout;

/** A list or table with Add/Remove buttons above it. */
public class ToolbarDecorator {
  private final JComponent component;
  private AnActionButtonRunnable addAction, removeAction;
  private ToolbarDecorator(JComponent component) { this.component = component; }
  public static ToolbarDecorator createDecorator(JList<?> list) { return new ToolbarDecorator(list); }
  public static ToolbarDecorator createDecorator(JTable table) { return new ToolbarDecorator(table); }
  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) { addAction = action; return this; }
  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) { removeAction = action; return this; }
  public ToolbarDecorator disableUpDownActions() { return this; }
  public ToolbarDecorator disableUpAction() { return this; }
  public ToolbarDecorator disableDownAction() { return this; }
  public JPanel createPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(button("+", addAction));
    if (removeAction != null) bar.add(button("-", removeAction));
    else if (component instanceof JList) bar.add(new JButton(new AbstractAction("-") {
      @Override public void actionPerformed(java.awt.event.ActionEvent e) {
        JList<?> list = (JList<?>)component;
        // Removes only the first selected row, and the button stays enabled with nothing selected,
        // while the platform removes every selected item.
        int i = list.getSelectedIndex();
        if (i >= 0 && list.getModel() instanceof SortedListModel) ((SortedListModel<?>)list.getModel()).remove(i);
        else if (i >= 0 && list.getModel() instanceof DefaultListModel) ((DefaultListModel<?>)list.getModel()).remove(i);
      }
    }));
    panel.add(bar, BorderLayout.NORTH);
    panel.add(new JScrollPane(component), BorderLayout.CENTER);
    return panel;
  }
  private JButton button(String text, AnActionButtonRunnable runnable) {
    AnActionButton actionButton = new AnActionButton(text, null) {
      @Override public void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e) { }
      @Override public java.awt.Component getContextComponent() { return component; }
    };
    JButton b = new JButton(text);
    b.setEnabled(runnable != null);
    b.addActionListener(e -> runnable.run(actionButton));
    return b;
  }
}
