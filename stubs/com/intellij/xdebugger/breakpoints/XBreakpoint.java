// Stand-in for the IDE host platform's XBreakpoint.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.xdebugger.XSourcePosition;

public interface XBreakpoint<P extends XBreakpointProperties> extends UserDataHolder {
  boolean isEnabled();
  void setEnabled(boolean enabled);
  XBreakpointType<?, P> getType();
  P getProperties();
  XSourcePosition getSourcePosition();
  SuspendPolicy getSuspendPolicy();
  boolean isLogMessage();
  String getConditionExpressionText();
  String getCondition();
  String getLogExpression();
  long getTimeStamp();
}
