// Stand-in for the IDE host platform's RunConfigurationProducer.
package com.intellij.execution.actions;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;

public abstract class RunConfigurationProducer<T extends RunConfiguration> {
  private final ConfigurationFactory configurationFactory;
  protected RunConfigurationProducer(ConfigurationFactory configurationFactory) { this.configurationFactory = configurationFactory; }
  public ConfigurationFactory getConfigurationFactory() { return configurationFactory; }
  protected abstract boolean setupConfigurationFromContext(T configuration, ConfigurationContext context, Ref<PsiElement> sourceElement);
  public abstract boolean isConfigurationFromContext(T configuration, ConfigurationContext context);

  /** A new configuration from the context, or null when this producer does not apply. */
  @SuppressWarnings("unchecked")
  public T createConfigurationFromContext(ConfigurationContext context) {
    T configuration = (T)configurationFactory.createConfiguration("", configurationFactory.createTemplateConfiguration(context.getProject()));
    // Unlike the platform, which wraps the result in a ConfigurationFromContext that carries its
    // settings, this stub returns the bare configuration.
    return setupConfigurationFromContext(configuration, context, new Ref<>(context.getPsiLocation())) ? configuration : null;
  }
}
