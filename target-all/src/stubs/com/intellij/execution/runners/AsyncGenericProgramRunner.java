// Stand-in for the IDE host platform's AsyncGenericProgramRunner.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.RunProfileStarter;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import org.jetbrains.concurrency.Promise;

/** Prepares asynchronously, then starts on the event thread. */
public abstract class AsyncGenericProgramRunner<S extends RunnerSettings> implements ProgramRunner<S> {
  protected abstract Promise<RunProfileStarter> prepare(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException;

  @Override public String getRunnerId() { return getClass().getSimpleName(); }

  @Override public void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunProfileState state = environment.getState();
    if (state == null) return;
    prepare(environment, state).done(starter -> {
      if (starter == null) return;
      com.intellij.openapi.application.ApplicationManager.getApplication().invokeLater(() -> {
        try {
          RunContentDescriptor descriptor = starter.execute(state, environment);
          if (descriptor != null) ExecutionManager.getInstance(environment.getProject()).getContentManager().showRunContent(environment.getExecutor(), descriptor);
        }
        catch (ExecutionException e) { System.out.println("Cannot start: " + e.getMessage()); }
      });
    });
  }
}
