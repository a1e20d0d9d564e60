// Stand-in for the IDE host platform's PtyCommandLine: the host starts it in a pseudo-terminal; here it starts as a plain process.
package com.intellij.execution.configurations;

public class PtyCommandLine extends GeneralCommandLine {
  /**
   * The console-mode flag is ignored here, unlike the platform.
   */
  public PtyCommandLine withConsoleMode(boolean consoleMode) { return this; }
}
