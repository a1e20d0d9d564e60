// Stand-in for the IDE host platform's LocatableConfigurationBase.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class LocatableConfigurationBase extends RunConfigurationBase implements LocatableConfiguration {
  private boolean generatedName;
  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) { super(project, factory, name); }
  public void setGeneratedName() { setName(suggestedName()); generatedName = true; }
  @Override public boolean isGeneratedName() { return generatedName; }
  /**
   * This stub gives the current name, while the platform default gives null.
   */
  @Override public String suggestedName() { return getName(); }
}
