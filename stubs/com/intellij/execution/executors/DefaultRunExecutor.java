// Stand-in for the IDE host platform's DefaultRunExecutor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

/**
 * getRunExecutorInstance returns a static instance here instead of looking up the executor
 * registered with the platform.
 */
public class DefaultRunExecutor extends Executor {
  public static final String EXECUTOR_ID = "Run";
  private static final DefaultRunExecutor instance = new DefaultRunExecutor();
  public static Executor getRunExecutorInstance() { return instance; }
  @Override public String getId() { return EXECUTOR_ID; }
  @Override public String getActionName() { return "Run"; }
}
