// Stand-in for the IDE host platform's DefaultDebugExecutor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public class DefaultDebugExecutor extends Executor {
  public static final String EXECUTOR_ID = "Debug";
  private static final DefaultDebugExecutor instance = new DefaultDebugExecutor();
  public static Executor getDebugExecutorInstance() { return instance; }
  @Override public String getId() { return EXECUTOR_ID; }
  @Override public String getActionName() { return "Debug"; }
}
