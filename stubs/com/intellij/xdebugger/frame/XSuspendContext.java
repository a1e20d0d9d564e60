// Stand-in for the IDE host platform's XSuspendContext.
package com.intellij.xdebugger.frame;

public abstract class XSuspendContext {
  public XExecutionStack getActiveExecutionStack() { return null; }
  public XExecutionStack[] getExecutionStacks() { XExecutionStack s = getActiveExecutionStack(); return s == null ? new XExecutionStack[0] : new XExecutionStack[]{s}; }
}
