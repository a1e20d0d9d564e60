// Stand-in for the IDE host platform's XNumericValuePresentation.
package com.intellij.xdebugger.frame.presentation;

public class XNumericValuePresentation extends XValuePresentation {
  private final String value;
  public XNumericValuePresentation(String value) { this.value = value; }
  @Override public void renderValue(XValueTextRenderer renderer) { renderer.renderNumericValue(value); }
}
