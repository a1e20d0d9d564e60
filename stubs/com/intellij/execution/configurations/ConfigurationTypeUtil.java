// Stand-in for the IDE host platform's ConfigurationTypeUtil.
package com.intellij.execution.configurations;

import com.intellij.ide.plugins.PluginRegistry;

public final class ConfigurationTypeUtil {
  /** The registered instance of a configuration type (plugin.xml configurationType). */
  public static <T extends ConfigurationType> T findConfigurationType(Class<T> configurationTypeClass) {
    for (Object type : PluginRegistry.getInstance().getExtensions("com.intellij.configurationType")) {
      if (configurationTypeClass.isInstance(type)) return configurationTypeClass.cast(type);
    }
    throw new IllegalStateException("Configuration type is not registered: " + configurationTypeClass.getName());
  }
}
