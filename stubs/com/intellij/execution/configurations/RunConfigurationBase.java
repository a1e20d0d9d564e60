// Stand-in for the IDE host platform's RunConfigurationBase.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import javax.swing.Icon;

public abstract class RunConfigurationBase extends UserDataHolderBase implements RunConfiguration {
  private final Project project;
  private final ConfigurationFactory factory;
  private String name;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) { this.project = project; this.factory = factory; this.name = name; }
  @Override public final ConfigurationFactory getFactory() { return factory; }
  @Override public final Project getProject() { return project; }
  @Override public String getName() { return name; }
  @Override public void setName(String name) { this.name = name; }
  @Override public Icon getIcon() { return factory == null ? null : factory.getIcon(); }
  @Override public RunConfiguration clone() {
    try { return (RunConfiguration)super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
  }
  @Override public String toString() { return getType() == null ? name : getType().getDisplayName() + ": " + name; }
}
