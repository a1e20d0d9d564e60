// Stand-in for the IDE host platform's XStringValuePresentation.
package com.intellij.xdebugger.frame.presentation;

public class XStringValuePresentation extends XValuePresentation {
  private final String value;
  public XStringValuePresentation(String value) { this.value = value; }
  @Override public void renderValue(XValueTextRenderer renderer) { renderer.renderStringValue(value, null, XValueNode_MAX); }
  private static final int XValueNode_MAX = com.intellij.xdebugger.frame.XValueNode.MAX_VALUE_LENGTH;
}
