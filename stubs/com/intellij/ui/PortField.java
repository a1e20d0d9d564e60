// Stand-in for the IDE host platform's PortField.
package com.intellij.ui;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class PortField extends JSpinner {
  public PortField() { super(new SpinnerNumberModel(0, 0, 65535, 1)); }
  public int getNumber() { return ((Number)getValue()).intValue(); }
  public void setNumber(int number) { setValue(number); }
}
