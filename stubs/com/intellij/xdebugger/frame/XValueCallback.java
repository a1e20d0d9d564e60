// Stand-in for the IDE host platform's XValueCallback.
package com.intellij.xdebugger.frame;

public interface XValueCallback extends org.jetbrains.concurrency.Obsolescent {
  void errorOccurred(String errorMessage);
  @Override default boolean isObsolete() { return false; }
}
