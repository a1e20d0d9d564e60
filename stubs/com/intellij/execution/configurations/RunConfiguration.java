// Stand-in for the IDE host platform's RunConfiguration.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import org.jdom.Element;

public interface RunConfiguration extends RunProfile, Cloneable {
  ConfigurationFactory getFactory();
  void setName(String name);
  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();
  Project getProject();
  default ConfigurationType getType() { return getFactory().getType(); }
  RunConfiguration clone();
  default void checkConfiguration() throws RuntimeConfigurationException { }
  default void readExternal(Element element) throws com.intellij.openapi.util.InvalidDataException { }
  default void writeExternal(Element element) { }
}
