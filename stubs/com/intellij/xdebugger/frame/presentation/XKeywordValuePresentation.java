// Stand-in for the IDE host platform's XKeywordValuePresentation.
package com.intellij.xdebugger.frame.presentation;

public class XKeywordValuePresentation extends XValuePresentation {
  private final String value;
  public XKeywordValuePresentation(String value) { this.value = value; }
  @Override public void renderValue(XValueTextRenderer renderer) { renderer.renderKeywordValue(value); }
}
