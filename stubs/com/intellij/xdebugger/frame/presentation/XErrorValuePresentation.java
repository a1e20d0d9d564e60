// Stand-in for the IDE host platform's XErrorValuePresentation.
package com.intellij.xdebugger.frame.presentation;

public class XErrorValuePresentation extends XValuePresentation {
  private final String error;
  public XErrorValuePresentation(String error) { this.error = error; }
  @Override public void renderValue(XValueTextRenderer renderer) { renderer.renderError(error); }
}
