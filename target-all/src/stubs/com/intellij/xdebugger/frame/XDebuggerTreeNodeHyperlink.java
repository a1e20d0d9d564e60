// Stand-in for the IDE host platform's XDebuggerTreeNodeHyperlink.
package com.intellij.xdebugger.frame;

public abstract class XDebuggerTreeNodeHyperlink {
  private final String linkText;
  protected XDebuggerTreeNodeHyperlink(String linkText) { this.linkText = linkText; }
  public String getLinkText() { return linkText; }
  public abstract void onClick(java.awt.event.MouseEvent event);
}
