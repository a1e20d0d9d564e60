// Stand-in for the IDE host platform's XStackFrame.
package com.intellij.xdebugger.frame;

import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

public abstract class XStackFrame extends XValueContainer {
  public Object getEqualityObject() { return null; }
  public XDebuggerEvaluator getEvaluator() { return null; }
  public XSourcePosition getSourcePosition() { return null; }
  public void customizePresentation(ColoredTextContainer component) {
    XSourcePosition p = getSourcePosition();
    if (p != null) component.append(p.getFile().getName() + ":" + (p.getLine() + 1), SimpleTextAttributes.REGULAR_ATTRIBUTES);
    else component.append("<frame not available>", SimpleTextAttributes.GRAY_ATTRIBUTES);
  }
}
