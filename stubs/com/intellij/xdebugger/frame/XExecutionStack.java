// Stand-in for the IDE host platform's XExecutionStack.
package com.intellij.xdebugger.frame;

import javax.swing.Icon;
import java.util.List;

public abstract class XExecutionStack {
  private final String displayName;
  private final Icon icon;
  protected XExecutionStack(String displayName) { this(displayName, null); }
  protected XExecutionStack(String displayName, Icon icon) { this.displayName = displayName; this.icon = icon; }
  public final String getDisplayName() { return displayName; }
  public final Icon getIcon() { return icon; }
  public abstract XStackFrame getTopFrame();
  public abstract void computeStackFrames(int firstFrameIndex, XStackFrameContainer container);

  public interface XStackFrameContainer extends XValueCallback {
    void addStackFrames(List<? extends XStackFrame> stackFrames, boolean last);
  }
}
