// Stand-in for the IDE host platform's XNavigatable.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;

public interface XNavigatable {
  void setSourcePosition(XSourcePosition sourcePosition);
}
