// Stand-in for the IDE host platform's XValueContainer.
package com.intellij.xdebugger.frame;

public abstract class XValueContainer {
  public void computeChildren(XCompositeNode node) { node.addChildren(XValueChildrenList.EMPTY, true); }
}
