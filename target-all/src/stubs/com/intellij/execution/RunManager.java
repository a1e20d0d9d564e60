// Stand-in for the IDE host platform's RunManager.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.impl.RunManagerImpl;
import com.intellij.openapi.project.Project;
import java.util.List;

public abstract class RunManager {
  public static RunManager getInstance(Project project) { return RunManagerImpl.getInstanceImpl(project); }
  public abstract RunnerAndConfigurationSettings createConfiguration(String name, ConfigurationFactory factory);
  public abstract RunnerAndConfigurationSettings createRunConfiguration(String name, ConfigurationFactory factory);
  public abstract void addConfiguration(RunnerAndConfigurationSettings settings, boolean isShared);
  public abstract List<RunnerAndConfigurationSettings> getAllSettings();
  public abstract RunnerAndConfigurationSettings getSelectedConfiguration();
  public abstract void setSelectedConfiguration(RunnerAndConfigurationSettings settings);
  public abstract RunnerAndConfigurationSettings getSettings(RunConfiguration configuration);
}
