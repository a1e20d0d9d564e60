// Stand-in for the IDE host platform's XDebugSession.
package com.intellij.xdebugger;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import javax.swing.Icon;

public interface XDebugSession {
  DataKey<XDebugSession> DATA_KEY = DataKey.create("XDebugSessionTab.XDebugSession");

  Project getProject();
  XDebugProcess getDebugProcess();
  String getSessionName();
  RunProfile getRunProfile();
  RunContentDescriptor getRunContentDescriptor();
  ConsoleView getConsoleView();
  XSuspendContext getSuspendContext();
  XSourcePosition getCurrentPosition();
  XStackFrame getCurrentStackFrame();
  void setCurrentStackFrame(XExecutionStack executionStack, XStackFrame frame);
  boolean isSuspended();
  boolean isPaused();
  boolean isStopped();

  void stepOver(boolean ignoreBreakpoints);
  void stepInto();
  void stepOut();
  void resume();
  void pause();
  void stop();
  void runToPosition(XSourcePosition position, boolean ignoreBreakpoints);

  /** Called by the process: it paused with no breakpoint (a step ended, or pause). */
  void positionReached(XSuspendContext suspendContext);
  /** Called by the process: a breakpoint was hit. Returns whether the process should stay paused. */
  boolean breakpointReached(XBreakpoint<?> breakpoint, String evaluatedLogExpression, XSuspendContext suspendContext);
  void sessionResumed();
  void initBreakpoints();
  void updateBreakpointPresentation(XBreakpoint<?> breakpoint, Icon icon, String errorMessage);
  void setPauseActionSupported(boolean isSupported);
  void reportError(String message);
  void reportMessage(String message, com.intellij.openapi.ui.MessageType type);
  void rebuildViews();
  void addSessionListener(XDebugSessionListener listener);
  void addSessionListener(XDebugSessionListener listener, com.intellij.openapi.Disposable parentDisposable);
  void removeSessionListener(XDebugSessionListener listener);
}
