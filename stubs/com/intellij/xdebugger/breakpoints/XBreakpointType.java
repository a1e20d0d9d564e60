// Stand-in for the IDE host platform's XBreakpointType.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointType<B extends XBreakpoint<P>, P extends XBreakpointProperties> {
  private final String id, title;
  protected XBreakpointType(String id, String title) { this.id = id; this.title = title; }
  public final String getId() { return id; }
  public String getTitle() { return title; }
  public P createProperties() { return null; }
  /**
   * Gives the title here; in the platform this method is abstract.
   */
  public String getDisplayText(B breakpoint) { return title; }
}
