// Stand-in for the IDE host platform's RunManagerImpl.
package com.intellij.execution.impl;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The project's run configurations, kept in memory. */
public class RunManagerImpl extends RunManager {
  private final Project project;
  private final List<RunnerAndConfigurationSettings> settings = new CopyOnWriteArrayList<>();
  private RunnerAndConfigurationSettings selected;

  public RunManagerImpl(Project project) { this.project = project; }
  public static RunManagerImpl getInstanceImpl(Project project) { return project.getService(RunManagerImpl.class); }

  @Override public RunnerAndConfigurationSettings createConfiguration(String name, ConfigurationFactory factory) {
    // A fresh template is made on each call, whereas the platform reuses the project's stored
    // template.
    RunConfiguration c = factory.createConfiguration(name, factory.createTemplateConfiguration(project));
    return new RunnerAndConfigurationSettings(c);
  }
  @Override public RunnerAndConfigurationSettings createRunConfiguration(String name, ConfigurationFactory factory) { return createConfiguration(name, factory); }
  /**
   * isShared is ignored here; the platform uses it to decide whether to store the configuration as
   * shared.
   */
  @Override public void addConfiguration(RunnerAndConfigurationSettings s, boolean isShared) { settings.add(s); }
  public void addConfiguration(RunnerAndConfigurationSettings s) { settings.add(s); }
  @Override public List<RunnerAndConfigurationSettings> getAllSettings() { return settings; }
  @Override public RunnerAndConfigurationSettings getSelectedConfiguration() { return selected; }
  @Override public void setSelectedConfiguration(RunnerAndConfigurationSettings s) { selected = s; }
  @Override public RunnerAndConfigurationSettings getSettings(RunConfiguration configuration) {
    for (RunnerAndConfigurationSettings s : settings) if (s.getConfiguration() == configuration) return s;
    return null;
  }
}
