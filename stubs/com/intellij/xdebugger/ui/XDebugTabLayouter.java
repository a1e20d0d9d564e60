// Stand-in for the IDE host platform's XDebugTabLayouter.
package com.intellij.xdebugger.ui;

import com.intellij.execution.ui.RunnerLayoutUi;

public abstract class XDebugTabLayouter {
  public void registerAdditionalContent(RunnerLayoutUi ui) { }
}
