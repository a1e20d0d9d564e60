// Stand-in for the IDE host platform's ExecutionEnvironment.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

public class ExecutionEnvironment extends UserDataHolderBase {
  private final Executor executor;
  private final ProgramRunner<?> runner;
  private final RunProfile runProfile;
  private final Project project;
  private RunProfileState state;
  private RunContentDescriptor contentToReuse;
  private RunnerAndConfigurationSettings settings;
  private final long executionId = System.nanoTime();

  public ExecutionEnvironment(Executor executor, ProgramRunner<?> runner, RunProfile runProfile, Project project) {
    this.executor = executor; this.runner = runner; this.runProfile = runProfile; this.project = project;
  }
  public Executor getExecutor() { return executor; }
  public ProgramRunner<?> getRunner() { return runner; }
  public RunProfile getRunProfile() { return runProfile; }
  public Project getProject() { return project; }
  public RunnerSettings getRunnerSettings() { return null; }
  public long getExecutionId() { return executionId; }
  public RunContentDescriptor getContentToReuse() { return contentToReuse; }
  public void setContentToReuse(RunContentDescriptor descriptor) { contentToReuse = descriptor; }
  public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() { return settings; }
  public void setRunnerAndConfigurationSettings(RunnerAndConfigurationSettings s) { settings = s; }
  public RunProfileState getState() throws ExecutionException {
    if (state == null) state = runProfile.getState(executor, this);
    return state;
  }
}
