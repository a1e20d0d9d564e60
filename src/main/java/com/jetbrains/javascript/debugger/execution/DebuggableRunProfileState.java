/*
 * A run profile state that can be started against a given debug port and returns a promise of the
 * execution result instead of the result itself.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.RunProfileState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.Promise;

public interface DebuggableRunProfileState extends RunProfileState {
  @NotNull
  Promise<ExecutionResult> execute(int port) throws ExecutionException;
}
