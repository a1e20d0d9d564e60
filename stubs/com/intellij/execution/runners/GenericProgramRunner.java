// Stand-in for the IDE host platform's GenericProgramRunner.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;

public abstract class GenericProgramRunner<S extends RunnerSettings> implements ProgramRunner<S> {
  protected RunContentDescriptor doExecute(RunProfileState state, ExecutionEnvironment environment) throws ExecutionException { return null; }
  @Override public void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunProfileState state = environment.getState();
    if (state == null) return;
    RunContentDescriptor descriptor = doExecute(state, environment);
    if (descriptor != null) ExecutionManager.getInstance(environment.getProject()).getContentManager().showRunContent(environment.getExecutor(), descriptor);
  }
}
