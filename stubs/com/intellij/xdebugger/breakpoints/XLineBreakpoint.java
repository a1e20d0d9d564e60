// Stand-in for the IDE host platform's XLineBreakpoint.
package com.intellij.xdebugger.breakpoints;

public interface XLineBreakpoint<P extends XBreakpointProperties> extends XBreakpoint<P> {
  /** 0-based. */
  int getLine();
  String getFileUrl();
  String getPresentableFilePath();
  boolean isTemporary();
}
