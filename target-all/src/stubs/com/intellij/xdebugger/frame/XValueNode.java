// Stand-in for the IDE host platform's XValueNode.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.frame.presentation.XValuePresentation;
import javax.swing.Icon;

public interface XValueNode extends XValueCallback {
  int MAX_VALUE_LENGTH = 1000;
  void setPresentation(Icon icon, String type, String value, boolean hasChildren);
  void setPresentation(Icon icon, XValuePresentation presentation, boolean hasChildren);
  void setFullValueEvaluator(XFullValueEvaluator fullValueEvaluator);
  @Override default void errorOccurred(String errorMessage) { }
}
