// Stand-in for the IDE host platform's CommonProgramRunConfigurationParameters.
package com.intellij.execution;

import com.intellij.openapi.project.Project;
import java.util.Map;

public interface CommonProgramRunConfigurationParameters {
  Project getProject();
  void setProgramParameters(String value);
  String getProgramParameters();
  void setWorkingDirectory(String value);
  String getWorkingDirectory();
  void setEnvs(Map<String, String> envs);
  Map<String, String> getEnvs();
  void setPassParentEnvs(boolean passParentEnvs);
  boolean isPassParentEnvs();
}
