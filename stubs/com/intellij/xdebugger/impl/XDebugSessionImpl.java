// Stand-in for the IDE host platform's XDebugSessionImpl.
package com.intellij.xdebugger.impl;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunnerLayoutUiImpl;
import com.intellij.ide.DataManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.Disposer;
import com.intellij.xdebugger.*;
import com.intellij.xdebugger.breakpoints.SuspendPolicy;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A debug session: it starts the process, registers the breakpoints with its handlers, records and prints what the
 * process reports (pauses, breakpoint hits and verification, errors, stop) and passes resume/step/stop on to it.
 */
public class XDebugSessionImpl implements XDebugSession {
  /** Where the session reports; the host example prints to standard output. */
  public static volatile PrintStream out = System.out;

  private final XDebuggerManagerImpl manager;
  private final String name;
  private final RunProfile runProfile;
  private final Executor executor;
  private final List<XDebugSessionListener> listeners = new CopyOnWriteArrayList<>();
  private final RunnerLayoutUiImpl ui = new RunnerLayoutUiImpl();
  private final DefaultActionGroup leftToolbar = new DefaultActionGroup(), topToolbar = new DefaultActionGroup(), settings = new DefaultActionGroup();
  private XDebugProcess process;
  private ProcessHandler processHandler;
  private ExecutionConsole console;
  private RunContentDescriptor descriptor;
  private volatile XSuspendContext suspendContext;
  private volatile XExecutionStack currentStack;
  private volatile XStackFrame currentFrame;
  private volatile boolean stopped, breakpointsInitialized, pauseSupported;

  public XDebugSessionImpl(XDebuggerManagerImpl manager, String name, RunProfile runProfile, Executor executor) {
    this.manager = manager; this.name = name; this.runProfile = runProfile; this.executor = executor;
  }

  /**
   * Writes each report as a line to out; the platform session shows these in the IDE's debugger
   * views instead.
   */
  public static void print(String line) { out.println(line); }

  void init(XDebugProcess process) {
    this.process = process;
    processHandler = process.getProcessHandler();
    if (processHandler == null) processHandler = new DefaultDebugProcessHandler();
    // before the console is made and the process started: a page that loads at once meets its breakpoints
    if (process.checkCanInitBreakpoints()) initBreakpoints();
    console = process.createConsole();
    JComponent component = console.getComponent();
    DataManager.registerDataProvider(component, dataId -> {
      if (XDebugSession.DATA_KEY.is(dataId)) return this;
      if (CommonDataKeys.PROJECT.is(dataId)) return getProject();
      return null;
    });
    ui.addContent(ui.createContent("Console", component, "Console", null, null), 0, com.intellij.execution.ui.layout.PlaceInGrid.center, false);
    process.createTabLayouter().registerAdditionalContent(ui);
    process.registerAdditionalActions(leftToolbar, topToolbar, settings);
    descriptor = new RunContentDescriptor(console, processHandler, component, name);
    processHandler.addProcessListener(new ProcessListener() {
      @Override public void processTerminated(ProcessEvent event) { stop(); }
    });
    print("Debug session started: " + name);
    processHandler.startNotify();
    process.sessionInitialized();
  }

  public RunnerLayoutUiImpl getUi() { return ui; }
  public DefaultActionGroup getLeftToolbar() { return leftToolbar; }
  public Executor getExecutor() { return executor; }

  @Override public Project getProject() { return manager.getProject(); }
  @Override public XDebugProcess getDebugProcess() { return process; }
  @Override public String getSessionName() { return name; }
  @Override public RunProfile getRunProfile() { return runProfile; }
  @Override public RunContentDescriptor getRunContentDescriptor() { return descriptor; }
  @Override public ConsoleView getConsoleView() { return console instanceof ConsoleView ? (ConsoleView)console : null; }
  @Override public XSuspendContext getSuspendContext() { return suspendContext; }
  @Override public XStackFrame getCurrentStackFrame() { return currentFrame; }
  @Override public XSourcePosition getCurrentPosition() { XStackFrame f = currentFrame; return f == null ? null : f.getSourcePosition(); }
  @Override public void setCurrentStackFrame(XExecutionStack executionStack, XStackFrame frame) {
    currentStack = executionStack;
    currentFrame = frame;
    for (XDebugSessionListener l : listeners) l.stackFrameChanged();
  }
  public XExecutionStack getCurrentExecutionStack() { return currentStack; }
  @Override public boolean isSuspended() { return suspendContext != null; }
  @Override public boolean isPaused() { return suspendContext != null; }
  @Override public boolean isStopped() { return stopped; }

  @Override public void initBreakpoints() {
    breakpointsInitialized = true;
    for (XBreakpoint<?> b : manager.getBreakpointManager().getAllBreakpoints()) breakpointAdded(b);
  }

  @SuppressWarnings("unchecked")
  public void breakpointAdded(XBreakpoint<?> breakpoint) {
    if (!breakpointsInitialized || stopped || !breakpoint.isEnabled()) return;
    for (XBreakpointHandler<?> h : process.getBreakpointHandlers()) {
      if (h.getBreakpointTypeClass().isInstance(breakpoint.getType())) ((XBreakpointHandler<XBreakpoint<?>>)h).registerBreakpoint(breakpoint);
    }
  }

  @SuppressWarnings("unchecked")
  public void breakpointRemoved(XBreakpoint<?> breakpoint) {
    if (!breakpointsInitialized || stopped) return;
    for (XBreakpointHandler<?> h : process.getBreakpointHandlers()) {
      if (h.getBreakpointTypeClass().isInstance(breakpoint.getType())) ((XBreakpointHandler<XBreakpoint<?>>)h).unregisterBreakpoint(breakpoint, false);
    }
  }

  @Override public void positionReached(XSuspendContext context) {
    suspendContext = context;
    XExecutionStack stack = context.getActiveExecutionStack();
    currentStack = stack;
    currentFrame = stack == null ? null : stack.getTopFrame();
    XSourcePosition position = getCurrentPosition();
    print("Paused at " + (position == null ? "<unknown position>" : position));
    for (XDebugSessionListener l : listeners) l.sessionPaused();
  }

  /**
   * Prints the hit and any log text instead of sending them to the console, then pauses unless the
   * suspend policy is NONE; unlike the platform session, it does not remove a temporary breakpoint
   * once it is hit.
   */
  @Override public boolean breakpointReached(XBreakpoint<?> breakpoint, String evaluatedLogExpression, XSuspendContext context) {
    print("Breakpoint reached: " + breakpoint);
    if (evaluatedLogExpression != null) print(evaluatedLogExpression);
    if (breakpoint.getSuspendPolicy() == SuspendPolicy.NONE) return false;
    positionReached(context);
    return true;
  }

  @Override public void sessionResumed() {
    suspendContext = null;
    currentFrame = null;
    currentStack = null;
    for (XDebugSessionListener l : listeners) l.sessionResumed();
  }

  private void doResume(java.util.function.Consumer<XSuspendContext> action) {
    XSuspendContext context = suspendContext;
    if (context == null || stopped) return;
    for (XDebugSessionListener l : listeners) l.beforeSessionResume();
    sessionResumed();
    action.accept(context);
  }

  @Override public void resume() { doResume(process::resume); }
  /**
   * ignoreBreakpoints has no effect here, whereas the platform session mutes breakpoints for the
   * step when it is true.
   */
  @Override public void stepOver(boolean ignoreBreakpoints) { doResume(process::startStepOver); }
  @Override public void stepInto() { doResume(process::startStepInto); }
  @Override public void stepOut() { doResume(process::startStepOut); }
  /**
   * Here too ignoreBreakpoints has no effect.
   */
  @Override public void runToPosition(XSourcePosition position, boolean ignoreBreakpoints) { doResume(c -> process.runToPosition(position, c)); }
  @Override public void pause() { if (!stopped) process.startPausing(); }

  @Override public void stop() {
    synchronized (this) {
      if (stopped) return;
      stopped = true;
    }
    suspendContext = null;
    process.stopAsync().processed(ignored -> {
      if (!processHandler.isProcessTerminated()) {
        if (processHandler.detachIsDefault()) processHandler.detachProcess(); else processHandler.destroyProcess();
      }
    });
    manager.sessionStopped(this);
    print("Debug session stopped: " + name);
    for (XDebugSessionListener l : listeners) l.sessionStopped();
    if (console != null) Disposer.dispose(console);
  }

  /**
   * Prints the verdict and drops the icon; the platform session updates the breakpoint's gutter
   * icon and tooltip instead.
   */
  @Override public void updateBreakpointPresentation(XBreakpoint<?> breakpoint, Icon icon, String errorMessage) {
    print((errorMessage == null ? "Breakpoint verified: " : "Breakpoint not verified: ") + breakpoint + (errorMessage == null ? "" : " (" + errorMessage + ")"));
  }
  @Override public void setPauseActionSupported(boolean isSupported) { pauseSupported = isSupported; }
  public boolean isPauseActionSupported() { return pauseSupported; }
  /**
   * Errors and messages only go to out here; the platform session shows them as IDE notifications.
   */
  @Override public void reportError(String message) { print("Error: " + message); }
  @Override public void reportMessage(String message, MessageType type) { print(type + ": " + message); }
  @Override public void rebuildViews() { for (XDebugSessionListener l : listeners) l.settingsChanged(); }
  @Override public void addSessionListener(XDebugSessionListener listener) { listeners.add(listener); }
  @Override public void addSessionListener(XDebugSessionListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }
  @Override public void removeSessionListener(XDebugSessionListener listener) { listeners.remove(listener); }
  @Override public String toString() { return name; }
}
