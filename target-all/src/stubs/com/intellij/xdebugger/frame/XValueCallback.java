// Stand-in for the IDE host platform's XValueCallback.
package com.intellij.xdebugger.frame;

public interface XValueCallback {
  void errorOccurred(String errorMessage);
  default boolean isObsolete() { return false; }
}
