// Stand-in for the IDE host platform's XBreakpointProperties.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointProperties<T> {
  public abstract T getState();
  public abstract void loadState(T state);
}
