// Stand-in for the IDE host platform's XDebugProcess.
package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.frame.XValueMarkerProvider;
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler;
import com.intellij.xdebugger.ui.XDebugTabLayouter;

/** What a debugger engine implements; the session calls it. */
public abstract class XDebugProcess {
  private final XDebugSession session;
  private ProcessHandler processHandler;

  protected XDebugProcess(XDebugSession session) { this.session = session; }

  public final XDebugSession getSession() { return session; }
  public abstract XDebuggerEditorsProvider getEditorsProvider();
  public XBreakpointHandler<?>[] getBreakpointHandlers() { return new XBreakpointHandler<?>[0]; }

  public void sessionInitialized() { }
  public void startPausing() { }
  public abstract void startStepOver(XSuspendContext context);
  public void startForceStepInto(XSuspendContext context) { startStepInto(context); }
  public abstract void startStepInto(XSuspendContext context);
  public abstract void startStepOut(XSuspendContext context);
  public abstract void resume(XSuspendContext context);
  public abstract void runToPosition(XSourcePosition position, XSuspendContext context);
  public abstract void stop();
  /** Stops and settles when done; by default stop() at once. */
  public org.jetbrains.concurrency.Promise<?> stopAsync() {
    stop();
    return org.jetbrains.concurrency.Promise.resolve(null);
  }

  public boolean checkCanPerformCommands() { return true; }
  public boolean checkCanInitBreakpoints() { return true; }
  public XDebuggerEvaluator getEvaluator() { return null; }
  public XSmartStepIntoHandler<?> getSmartStepIntoHandler() { return null; }
  public XValueMarkerProvider<?, ?> getValueMarkerProvider() { return null; }
  public boolean isValuesCustomSorted() { return false; }
  public String getCurrentStateMessage() { return session.isStopped() ? "Disconnected" : session.isPaused() ? "Paused" : "Running"; }

  protected ProcessHandler doGetProcessHandler() { return null; }
  /**
   * Gives null when doGetProcessHandler does, and asks it again on the next call, unlike the
   * platform, which falls back to a DefaultDebugProcessHandler and never returns null.
   */
  public final ProcessHandler getProcessHandler() {
    if (processHandler == null) processHandler = doGetProcessHandler();
    return processHandler;
  }

  /** A new console shows the process's output; a console of the run profile state's result comes attached already. */
  public ExecutionConsole createConsole() { ConsoleView console = new com.intellij.execution.impl.ConsoleViewImpl(session.getProject(), true); if (getProcessHandler() != null) console.attachToProcess(getProcessHandler()); return console; }
  public XDebugTabLayouter createTabLayouter() { return new XDebugTabLayouter() { }; }
  public void registerAdditionalActions(DefaultActionGroup leftToolbar, DefaultActionGroup topToolbar, DefaultActionGroup settings) { }
}
