/*
 * Registers the "JavaScript Debug" run configuration type with a single factory, whose template is
 * a JavaScriptDebugConfiguration with an empty name.
 */
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationTypeBase;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.lang.javascript.JavaScriptFileType;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/**
 * "JavaScript Debug": opens a URL in a browser and debugs the page.
 */
public final class JavascriptDebugConfigurationType extends ConfigurationTypeBase {
  public JavascriptDebugConfigurationType() {
    super("JavascriptDebugType", "JavaScript Debug", "JavaScript Debug configuration", JavaScriptFileType.INSTANCE.getIcon());
    addFactory(new ConfigurationFactory(this) {
      @NotNull
      @Override
      public RunConfiguration createTemplateConfiguration(Project project) {
        return new JavaScriptDebugConfiguration(project, this, "");
      }
    });
  }

  @NotNull
  public static JavascriptDebugConfigurationType getTypeInstance() {
    // Looks up the instance the platform registered instead of constructing a new one, so callers
    // share its factory.
    return ConfigurationTypeUtil.findConfigurationType(JavascriptDebugConfigurationType.class);
  }

  @NotNull
  public ConfigurationFactory getFactory() {
    // Index 0 is valid because the constructor adds exactly one factory.
    return getConfigurationFactories()[0];
  }
}
