// Stand-in for the IDE host platform's EnvironmentVariablesTextFieldWithBrowseButton.
package com.intellij.execution.configuration;

import javax.swing.JTextField;
import java.util.LinkedHashMap;
import java.util.Map;

/** Environment variables typed as NAME=value pairs separated by ';'. */
public class EnvironmentVariablesTextFieldWithBrowseButton extends JTextField {
  private boolean passParentEnvs = true;

  public EnvironmentVariablesData getData() {
    Map<String, String> envs = new LinkedHashMap<>();
    for (String pair : getText().split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) envs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
    }
    return EnvironmentVariablesData.create(envs, passParentEnvs);
  }

  public void setData(EnvironmentVariablesData data) {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> e : data.getEnvs().entrySet()) text.append(text.length() == 0 ? "" : ";").append(e.getKey()).append('=').append(e.getValue());
    setText(text.toString());
    passParentEnvs = data.isPassParentEnvs();
  }
}
