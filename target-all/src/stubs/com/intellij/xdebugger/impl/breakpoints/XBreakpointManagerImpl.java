// Stand-in for the IDE host platform's XBreakpointManagerImpl.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.breakpoints.*;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the project's breakpoints; a breakpoint added while sessions run is registered with them. */
public class XBreakpointManagerImpl implements XBreakpointManager {
  private final List<XBreakpoint<?>> breakpoints = new CopyOnWriteArrayList<>();
  private final XDebuggerManagerImpl debuggerManager;

  public XBreakpointManagerImpl(XDebuggerManagerImpl debuggerManager) { this.debuggerManager = debuggerManager; }

  @Override public <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line, T properties) {
    XLineBreakpointImpl<T> b = new XLineBreakpointImpl<>(type, fileUrl, line, properties, false);
    add(b);
    return b;
  }
  @Override public <T extends XBreakpointProperties> XBreakpoint<T> addBreakpoint(XBreakpointType<XBreakpoint<T>, T> type, T properties) {
    XBreakpointBase<T> b = new XBreakpointBase<>(type, properties);
    add(b);
    return b;
  }
  private void add(XBreakpoint<?> b) {
    breakpoints.add(b);
    for (com.intellij.xdebugger.XDebugSession s : debuggerManager.getDebugSessions()) ((com.intellij.xdebugger.impl.XDebugSessionImpl)s).breakpointAdded(b);
  }
  @Override public void removeBreakpoint(XBreakpoint<?> b) {
    if (!breakpoints.remove(b)) return;
    for (com.intellij.xdebugger.XDebugSession s : debuggerManager.getDebugSessions()) ((com.intellij.xdebugger.impl.XDebugSessionImpl)s).breakpointRemoved(b);
  }
  @Override public XBreakpoint<?>[] getAllBreakpoints() { return breakpoints.toArray(new XBreakpoint<?>[0]); }
  @SuppressWarnings("unchecked")
  @Override public <B extends XBreakpoint<?>> Collection<? extends B> getBreakpoints(Class<? extends XBreakpointType<B, ?>> typeClass) {
    List<B> result = new ArrayList<>();
    for (XBreakpoint<?> b : breakpoints) if (typeClass.isInstance(b.getType())) result.add((B)b);
    return result;
  }
  @SuppressWarnings("unchecked")
  @Override public <P extends XBreakpointProperties> XLineBreakpoint<P> findBreakpointAtLine(XLineBreakpointType<P> type, VirtualFile file, int line) {
    for (XBreakpoint<?> b : breakpoints) {
      if (b.getType() == type && b instanceof XLineBreakpoint && ((XLineBreakpoint<?>)b).getLine() == line && ((XLineBreakpoint<?>)b).getFileUrl().equals(file.getUrl())) return (XLineBreakpoint<P>)b;
    }
    return null;
  }
}
