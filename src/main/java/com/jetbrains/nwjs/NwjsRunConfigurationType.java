/*
 * Registers the NW.js run configuration type with a single factory whose template configuration is
 * an NwjsRunConfiguration with an empty name. DumbAware lets the type be offered while indexing is
 * still running.
 */
package com.jetbrains.nwjs;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationTypeBase;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

final class NwjsRunConfigurationType extends ConfigurationTypeBase implements DumbAware {
  NwjsRunConfigurationType() {
    // Arguments are the type id, display name, description and 16-pixel icon, in that order.
    super("NodeWebKit", "NW.js", "NW.js", AllIcons.Xml.Browsers.Nwjs16);
    addFactory(new ConfigurationFactory(this) {
      @Override
      public boolean isConfigurationSingletonByDefault() {
        return true;
      }

      @Override
      public boolean canConfigurationBeSingleton() {
        return false;
      }

      @NotNull
      @Override
      public RunConfiguration createTemplateConfiguration(Project project) {
        // This is the template that new NW.js configurations start from, so it carries an empty
        // name.
        return new NwjsRunConfiguration(project, this, "");
      }
    });
  }
}
