// Stand-in for the IDE host platform's RunProfileStarter.
package com.intellij.execution;

import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;

public abstract class RunProfileStarter {
  public abstract RunContentDescriptor execute(RunProfileState state, ExecutionEnvironment environment) throws ExecutionException;
}
