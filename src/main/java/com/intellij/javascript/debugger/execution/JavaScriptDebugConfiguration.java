/*
 * Holds a JavaScript debug run configuration's settings and lets the IDE validate, name and edit
 * it. The uri and engineId setters accept null. getMappings returns the final list field itself,
 * so callers change the mappings in place rather than replace them. checkConfiguration rejects a
 * uri that is null, empty or only whitespace. suggestedName derives a name from the uri.
 */
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.LocatableConfigurationBase;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.PathUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The page to debug (uri), the browser or engine to debug it in (engineId), and where the remote
 * page's files are in the project (mappings).
 */
public class JavaScriptDebugConfiguration extends LocatableConfigurationBase {
  private String uri;
  private String engineId;
  private final List<RemoteUrlMappingBean> mappings = new ArrayList<>();

  public JavaScriptDebugConfiguration(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  @Nullable
  public String getUri() {
    return uri;
  }

  public void setUri(@Nullable String uri) {
    this.uri = uri;
  }

  @Nullable
  public String getEngineId() {
    return engineId;
  }

  public void setEngineId(@Nullable String engineId) {
    this.engineId = engineId;
  }

  @NotNull
  public List<RemoteUrlMappingBean> getMappings() {
    return mappings;
  }

  @NotNull
  @Override
  public SettingsEditor<JavaScriptDebugConfiguration> getConfigurationEditor() {
    return new JavaScriptDebugSettingsEditor(getProject());
  }

  // the runner does the work; the state only lets it start
  @Nullable
  @Override
  public RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment environment) {
    // The returned state's execute yields null, so starting it creates no process or console of
    // its own.
    return (executor1, runner) -> null;
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    if (StringUtil.isEmptyOrSpaces(uri)) {
      throw new RuntimeConfigurationError("URL is not specified");
    }
  }

  @Nullable
  @Override
  public String suggestedName() {
    return uri == null ? null : PathUtil.getFileName(uri);
  }
}
