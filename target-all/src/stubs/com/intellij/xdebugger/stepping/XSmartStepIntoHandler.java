// Stand-in for the IDE host platform's XSmartStepIntoHandler.
package com.intellij.xdebugger.stepping;

import com.intellij.xdebugger.XSourcePosition;
import java.util.List;

public abstract class XSmartStepIntoHandler<V extends XSmartStepIntoVariant> {
  public abstract List<V> computeSmartStepVariants(XSourcePosition position);
  public abstract void startStepInto(V variant);
  public String getPopupTitle(XSourcePosition position) { return "Step Into"; }
}
