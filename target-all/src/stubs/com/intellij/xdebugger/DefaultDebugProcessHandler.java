// Stand-in for the IDE host platform's DefaultDebugProcessHandler.
package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;
import java.io.OutputStream;

/** The handler of a session with no process of its own (an attach): it ends when told to. */
public class DefaultDebugProcessHandler extends ProcessHandler {
  @Override protected void destroyProcessImpl() { notifyProcessTerminated(0); }
  @Override protected void detachProcessImpl() { notifyProcessDetached(); }
  @Override public boolean detachIsDefault() { return true; }
  @Override public OutputStream getProcessInput() { return null; }
}
