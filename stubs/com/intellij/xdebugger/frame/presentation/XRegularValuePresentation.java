// Stand-in for the IDE host platform's XRegularValuePresentation.
package com.intellij.xdebugger.frame.presentation;

public class XRegularValuePresentation extends XValuePresentation {
  private final String type, value, separator;
  public XRegularValuePresentation(String value, String type) { this(value, type, DEFAULT_SEPARATOR); }
  public XRegularValuePresentation(String value, String type, String separator) { this.value = value; this.type = type; this.separator = separator; }
  @Override public String getType() { return type; }
  @Override public String getSeparator() { return separator; }
  @Override public void renderValue(XValueTextRenderer renderer) { renderer.renderValue(value); }
}
