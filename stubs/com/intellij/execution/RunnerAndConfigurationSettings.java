// Stand-in for the IDE host platform's RunnerAndConfigurationSettings.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;

public class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;
  private boolean temporary, singleton;
  public RunnerAndConfigurationSettings(RunConfiguration configuration) { this.configuration = configuration; }
  public RunConfiguration getConfiguration() { return configuration; }
  public ConfigurationFactory getFactory() { return configuration.getFactory(); }
  public ConfigurationType getType() { return configuration.getType(); }
  public String getName() { return configuration.getName(); }
  public void setName(String name) { configuration.setName(name); }
  public boolean isTemporary() { return temporary; }
  public void setTemporary(boolean temporary) { this.temporary = temporary; }
  public void setSingleton(boolean singleton) { this.singleton = singleton; }
  public boolean isSingleton() { return singleton; }
}
