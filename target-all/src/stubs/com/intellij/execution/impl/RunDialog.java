// Stand-in for the IDE host platform's RunDialog.
package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import javax.swing.*;

/** Shows the configuration's editor in a modal dialog; OK applies it. */
public class RunDialog {
  @SuppressWarnings("unchecked")
  public static boolean editConfiguration(Project project, RunnerAndConfigurationSettings settings, String title) {
    SettingsEditor<Object> editor = (SettingsEditor<Object>)(SettingsEditor<?>)settings.getConfiguration().getConfigurationEditor();
    editor.resetFrom(settings.getConfiguration());
    int answer = JOptionPane.showConfirmDialog(null, editor.getComponent(), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    if (answer != JOptionPane.OK_OPTION) return false;
    try { editor.applyTo(settings.getConfiguration()); return true; }
    catch (com.intellij.openapi.options.ConfigurationException e) { JOptionPane.showMessageDialog(null, e.getMessage()); return false; }
  }
}
