// Stand-in for the IDE host platform's XCompositeNode.
package com.intellij.xdebugger.frame;

public interface XCompositeNode extends XValueCallback {
  int MAX_CHILDREN_TO_SHOW = 100;
  void addChildren(XValueChildrenList children, boolean last);
  void tooManyChildren(int remaining);
  void setAlreadySorted(boolean alreadySorted);
  void setErrorMessage(String errorMessage);
  void setMessage(String message, javax.swing.Icon icon, com.intellij.ui.SimpleTextAttributes attributes, XDebuggerTreeNodeHyperlink link);
  @Override default void errorOccurred(String errorMessage) { setErrorMessage(errorMessage); }
}
