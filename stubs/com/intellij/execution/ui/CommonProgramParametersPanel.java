// Stand-in for the IDE host platform's CommonProgramParametersPanel.
package com.intellij.execution.ui;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.ui.TextAccessor;
import javax.swing.*;

/** Program parameters and working directory fields of a run configuration editor. */
public class CommonProgramParametersPanel extends JPanel {
  private LabeledComponent<JComponent> programParametersComponent;
  private LabeledComponent<JComponent> workingDirectoryComponent;
  private JTextField programParametersField;
  protected TextFieldWithBrowseButton myWorkingDirectoryField;

  public CommonProgramParametersPanel() { this(true); }
  public CommonProgramParametersPanel(boolean initNow) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    if (initNow) init();
  }
  protected void init() { addComponents(); }
  protected void addComponents() {
    programParametersField = new JTextField();
    programParametersComponent = LabeledComponent.create(programParametersField, "Program arguments:");
    myWorkingDirectoryField = new TextFieldWithBrowseButton();
    workingDirectoryComponent = LabeledComponent.create(myWorkingDirectoryField, "Working directory:");
    add(programParametersComponent);
    add(workingDirectoryComponent);
  }
  public LabeledComponent<?> getProgramParametersComponent() { return programParametersComponent; }
  public void setProgramParametersLabel(String label) { programParametersComponent.setText(label); }
  public void setProgramParameters(String params) { programParametersField.setText(params); }
  public void setWorkingDirectory(String dir) { myWorkingDirectoryField.setText(dir); }
  public void setAnchor(JComponent anchor) { programParametersComponent.setAnchor(anchor); workingDirectoryComponent.setAnchor(anchor); }
  /**
   * Returns the field itself with no macro browse button added, unlike the platform.
   */
  protected JComponent createComponentWithMacroBrowse(TextAccessor textAccessor) { return (JComponent)textAccessor; }
  protected String fromTextField(TextAccessor textAccessor, CommonProgramRunConfigurationParameters configuration) { return textAccessor.getText(); }
  /**
   * Sets only arguments and working directory; the platform panel also applies environment
   * variables.
   */
  public void applyTo(CommonProgramRunConfigurationParameters c) {
    c.setProgramParameters(programParametersField.getText());
    c.setWorkingDirectory(myWorkingDirectoryField.getText());
  }
  public void reset(CommonProgramRunConfigurationParameters c) {
    setProgramParameters(c.getProgramParameters());
    setWorkingDirectory(c.getWorkingDirectory());
  }
}
