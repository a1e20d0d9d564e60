// Stand-in for the IDE host platform's ConfigurationFactory.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import javax.swing.Icon;

public abstract class ConfigurationFactory {
  private final ConfigurationType type;
  protected ConfigurationFactory(ConfigurationType type) { this.type = type; }
  public abstract RunConfiguration createTemplateConfiguration(Project project);
  public RunConfiguration createConfiguration(String name, RunConfiguration template) {
    RunConfiguration c = template.clone();
    c.setName(name);
    return c;
  }
  public String getName() { return type.getDisplayName(); }
  public String getId() { return getName(); }
  public Icon getIcon() { return type.getIcon(); }
  public ConfigurationType getType() { return type; }
}
