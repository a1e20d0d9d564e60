// Stand-in for the IDE host platform's KillableColoredProcessHandler.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class KillableColoredProcessHandler extends OSProcessHandler {
  public KillableColoredProcessHandler(GeneralCommandLine commandLine) throws ExecutionException { super(commandLine); }
  /**
   * withMediator is ignored in this stub.
   */
  public KillableColoredProcessHandler(GeneralCommandLine commandLine, boolean withMediator) throws ExecutionException { super(commandLine); }
}
