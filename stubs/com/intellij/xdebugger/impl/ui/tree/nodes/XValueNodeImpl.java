// Stand-in for the IDE host platform's XValueNodeImpl.
package com.intellij.xdebugger.impl.ui.tree.nodes;

import com.intellij.xdebugger.frame.XValue;

/** A value in the variables tree: the value it shows and what it shows. */
public class XValueNodeImpl {
  private final XValue valueContainer;
  private final String name;
  public XValueNodeImpl(String name, XValue valueContainer) { this.name = name; this.valueContainer = valueContainer; }
  public XValue getValueContainer() { return valueContainer; }
  public String getName() { return name; }
}
