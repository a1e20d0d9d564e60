// Stand-in for the IDE host platform's Messages.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import java.awt.Component;
import java.awt.GraphicsEnvironment;

/** Swing option panes; with no display the dialog is printed and answered as cancelled. */
public class Messages {
  /**
   * The icon is ignored and a project gives no parent window in this stub; the platform shows the
   * icon and places the dialog over the project's frame.
   */
  public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue, InputValidator validator) { return input(null, message, title, initialValue, validator); }
  public static String showInputDialog(Component parent, String message, String title, Icon icon, String initialValue, InputValidator validator) { return input(parent, message, title, initialValue, validator); }
  public static String showInputDialog(Component parent, String message, String title, Icon icon) { return input(parent, message, title, null, null); }
  public static String showInputDialog(Project project, String message, String title, Icon icon) { return input(null, message, title, null, null); }
  public static void showErrorDialog(Project project, String message, String title) { show(message, title, JOptionPane.ERROR_MESSAGE); }
  public static void showInfoMessage(Project project, String message, String title) { show(message, title, JOptionPane.INFORMATION_MESSAGE); }

  private static void show(String message, String title, int type) {
    if (GraphicsEnvironment.isHeadless()) { System.out.println(title + ": " + message); return; }
    JOptionPane.showMessageDialog(null, message, title, type);
  }

  private static String input(Component parent, String message, String title, String initialValue, InputValidator validator) {
    if (GraphicsEnvironment.isHeadless()) { System.out.println(title + ": " + message + " (no display: cancelled)"); return null; }
    while (true) {
      Object answer = JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, null, null, initialValue);
      if (answer == null) return null;
      String s = answer.toString();
      if (validator == null || validator.checkInput(s) && validator.canClose(s)) return s;
    }
  }
}
