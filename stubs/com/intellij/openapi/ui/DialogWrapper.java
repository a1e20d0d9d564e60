// Stand-in for the IDE host platform's DialogWrapper.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import javax.swing.*;
import java.awt.BorderLayout;

/** A dialog around the component that createCenterPanel makes. */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0, CANCEL_EXIT_CODE = 1;
  private final JDialog dialog;
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project, boolean canBeParent) {
    dialog = new JDialog((java.awt.Frame)null, true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  }
  protected DialogWrapper(boolean canBeParent) { this(null, canBeParent); }

  protected abstract JComponent createCenterPanel();
  protected void init() {
    dialog.getContentPane().add(createCenterPanel(), BorderLayout.CENTER);
    // Adds one OK button and never calls createActions, unlike the platform, which builds the
    // dialog's buttons from createActions.
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> close(OK_EXIT_CODE));
    dialog.getContentPane().add(ok, BorderLayout.SOUTH);
    dialog.pack();
  }
  public void setTitle(String title) { dialog.setTitle(title); }
  public String getTitle() { return dialog.getTitle(); }
  public void setModal(boolean modal) { dialog.setModal(modal); }
  public void setSize(int width, int height) { dialog.setSize(width, height); }
  public JDialog getWindow() { return dialog; }
  public void show() { dialog.setLocationRelativeTo(null); dialog.setVisible(true); }
  public boolean showAndGet() { show(); return exitCode == OK_EXIT_CODE; }
  public void close(int exitCode) { this.exitCode = exitCode; dialog.dispose(); }
  public int getExitCode() { return exitCode; }
  protected Action[] createActions() { return new Action[0]; }
  protected void dispose() { dialog.dispose(); }
}
