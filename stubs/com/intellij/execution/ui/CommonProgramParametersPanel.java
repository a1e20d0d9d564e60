// Stand-in for the IDE host platform's CommonProgramParametersPanel.
package com.intellij.execution.ui;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.execution.configuration.EnvironmentVariablesData;
import com.intellij.execution.configuration.EnvironmentVariablesTextFieldWithBrowseButton;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.ui.TextAccessor;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Program parameters, working directory and environment variables of a run configuration. */
public class CommonProgramParametersPanel extends JPanel {
  public static class ParametersField extends JTextField implements TextAccessor { }

  private LabeledComponent<ParametersField> myProgramParametersComponent;
  protected TextFieldWithBrowseButton myWorkingDirectoryField;
  private LabeledComponent<TextFieldWithBrowseButton> myWorkingDirectoryComponent;
  private LabeledComponent<EnvironmentVariablesTextFieldWithBrowseButton> myEnvVariablesComponent;

  public CommonProgramParametersPanel() { this(true); }
  public CommonProgramParametersPanel(boolean init) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    if (init) init();
  }

  protected void init() { addComponents(); }

  protected void addComponents() {
    myProgramParametersComponent = LabeledComponent.create(new ParametersField(), "Program arguments:");
    myWorkingDirectoryField = new TextFieldWithBrowseButton();
    myWorkingDirectoryComponent = LabeledComponent.create(myWorkingDirectoryField, "Working directory:");
    myEnvVariablesComponent = LabeledComponent.create(new EnvironmentVariablesTextFieldWithBrowseButton(), "Environment variables:");
    add(myProgramParametersComponent);
    add(myWorkingDirectoryComponent);
    add(myEnvVariablesComponent);
  }

  protected JComponent createComponentWithMacroBrowse(TextFieldWithBrowseButton textAccessor) { return textAccessor; }

  public LabeledComponent<ParametersField> getProgramParametersComponent() { return myProgramParametersComponent; }
  public void setProgramParametersLabel(String label) { myProgramParametersComponent.setText(label); }
  public void setProgramParameters(String parameters) { myProgramParametersComponent.getComponent().setText(parameters); }
  public void setWorkingDirectory(String directory) { myWorkingDirectoryField.setText(directory); }
  public void setAnchor(JComponent anchor) {
    myProgramParametersComponent.setAnchor(anchor);
    myWorkingDirectoryComponent.setAnchor(anchor);
    myEnvVariablesComponent.setAnchor(anchor);
  }

  protected String fromTextField(TextAccessor textAccessor, CommonProgramRunConfigurationParameters configuration) { return textAccessor.getText(); }

  public void applyTo(CommonProgramRunConfigurationParameters configuration) {
    configuration.setProgramParameters(fromTextField(myProgramParametersComponent.getComponent(), configuration));
    configuration.setWorkingDirectory(fromTextField(myWorkingDirectoryField, configuration));
    EnvironmentVariablesData data = myEnvVariablesComponent.getComponent().getData();
    configuration.setEnvs(new java.util.LinkedHashMap<>(data.getEnvs()));
    configuration.setPassParentEnvs(data.isPassParentEnvs());
  }

  public void reset(CommonProgramRunConfigurationParameters configuration) {
    setProgramParameters(configuration.getProgramParameters());
    setWorkingDirectory(configuration.getWorkingDirectory());
    myEnvVariablesComponent.getComponent().setData(EnvironmentVariablesData.create(configuration.getEnvs(), configuration.isPassParentEnvs()));
  }
}
