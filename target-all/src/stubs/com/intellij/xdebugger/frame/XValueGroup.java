// Stand-in for the IDE host platform's XValueGroup.
package com.intellij.xdebugger.frame;

import javax.swing.Icon;

public abstract class XValueGroup extends XValueContainer {
  private final String name;
  protected XValueGroup(String name) { this.name = name; }
  public String getName() { return name; }
  public Icon getIcon() { return null; }
  public boolean isAutoExpand() { return false; }
  public boolean isRestoreExpansion() { return false; }
  public String getComment() { return null; }
  public String getSeparator() { return ""; }
}
