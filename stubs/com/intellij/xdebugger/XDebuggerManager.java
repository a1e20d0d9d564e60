// Stand-in for the IDE host platform's XDebuggerManager.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;
import javax.swing.Icon;
import java.util.List;

public abstract class XDebuggerManager {
  /**
   * Looks the service up by the implementation class, unlike the platform, which asks for it under
   * XDebuggerManager.
   */
  public static XDebuggerManager getInstance(Project project) { return project.getService(XDebuggerManagerImpl.class); }

  public abstract XBreakpointManager getBreakpointManager();
  public abstract XDebugSession[] getDebugSessions();
  public abstract XDebugSession getCurrentSession();
  public abstract <T extends XDebugProcess> List<? extends T> getDebugProcesses(Class<T> processClass);
  public abstract XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter processStarter) throws ExecutionException;
  public abstract XDebugSession startSessionAndShowTab(String sessionName, Icon icon, RunContentDescriptor contentToReuse, boolean showToolWindowOnSuspendOnly, XDebugProcessStarter starter) throws ExecutionException;
  public abstract XDebugSession startSessionAndShowTab(String sessionName, RunContentDescriptor contentToReuse, XDebugProcessStarter starter) throws ExecutionException;
}
