// Stand-in for the IDE host platform's XBreakpointBase.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.*;

public class XBreakpointBase<P extends XBreakpointProperties> extends UserDataHolderBase implements XBreakpoint<P> {
  private final XBreakpointType<?, P> type;
  private final P properties;
  private final long timeStamp = System.currentTimeMillis();
  private boolean enabled = true;
  private String condition, logExpression;

  public XBreakpointBase(XBreakpointType<?, P> type, P properties) { this.type = type; this.properties = properties; }
  @Override public boolean isEnabled() { return enabled; }
  @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
  @Override public XBreakpointType<?, P> getType() { return type; }
  @Override public P getProperties() { return properties; }
  @Override public XSourcePosition getSourcePosition() { return null; }
  @Override public SuspendPolicy getSuspendPolicy() { return SuspendPolicy.ALL; }
  @Override public boolean isLogMessage() { return false; }
  @Override public String getConditionExpressionText() { return condition; }
  @Override public String getCondition() { return condition; }
  public void setCondition(String condition) { this.condition = condition; }
  @Override public String getLogExpression() { return logExpression; }
  public void setLogExpression(String logExpression) { this.logExpression = logExpression; }
  @Override public long getTimeStamp() { return timeStamp; }
  @Override public String toString() { return type.getTitle(); }
}
