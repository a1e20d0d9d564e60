// Stand-in for the IDE host platform's XDebuggerManagerImpl.
package com.intellij.xdebugger.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.*;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;
import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The project's debugger: its breakpoints and running sessions. */
public class XDebuggerManagerImpl extends XDebuggerManager {
  private final Project project;
  private final XBreakpointManagerImpl breakpointManager = new XBreakpointManagerImpl(this);
  private final List<XDebugSessionImpl> sessions = new CopyOnWriteArrayList<>();
  private volatile XDebugSessionImpl currentSession;
  private final List<XDebugSessionListener> sessionListeners = new CopyOnWriteArrayList<>();

  public XDebuggerManagerImpl(Project project) { this.project = project; }

  public Project getProject() { return project; }
  @Override public XBreakpointManager getBreakpointManager() { return breakpointManager; }
  @Override public XDebugSession[] getDebugSessions() { return sessions.toArray(new XDebugSession[0]); }
  @Override public XDebugSession getCurrentSession() { return currentSession; }
  @SuppressWarnings("unchecked")
  @Override public <T extends XDebugProcess> List<? extends T> getDebugProcesses(Class<T> processClass) {
    List<T> result = new ArrayList<>();
    for (XDebugSessionImpl s : sessions) if (processClass.isInstance(s.getDebugProcess())) result.add((T)s.getDebugProcess());
    return result;
  }

  /** Listeners given to every session started from now on (the host example's printer). */
  public void addSessionListenerToNewSessions(XDebugSessionListener listener) { sessionListeners.add(listener); }

  @Override public XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter starter) throws ExecutionException {
    return start(new XDebugSessionImpl(this, environment.getRunProfile().getName(), environment.getRunProfile(), environment.getExecutor()), starter);
  }
  /**
   * Ignores the icon, the content to reuse and the tool-window flag, and shows no tab, unlike the
   * platform, which opens a debugger tab; the session gets no run profile or executor.
   */
  @Override public XDebugSession startSessionAndShowTab(String sessionName, Icon icon, RunContentDescriptor contentToReuse, boolean showToolWindowOnSuspendOnly, XDebugProcessStarter starter) throws ExecutionException {
    return start(new XDebugSessionImpl(this, sessionName, null, null), starter);
  }
  @Override public XDebugSession startSessionAndShowTab(String sessionName, RunContentDescriptor contentToReuse, XDebugProcessStarter starter) throws ExecutionException {
    return startSessionAndShowTab(sessionName, null, contentToReuse, false, starter);
  }

  private XDebugSession start(XDebugSessionImpl session, XDebugProcessStarter starter) throws ExecutionException {
    for (XDebugSessionListener l : sessionListeners) session.addSessionListener(l);
    sessions.add(session);
    currentSession = session;
    try { session.init(starter.start(session)); }
    catch (ExecutionException | RuntimeException e) { sessions.remove(session); throw e; }
    return session;
  }

  void sessionStopped(XDebugSessionImpl session) {
    sessions.remove(session);
    if (currentSession == session) currentSession = sessions.isEmpty() ? null : sessions.get(0);
  }
}
