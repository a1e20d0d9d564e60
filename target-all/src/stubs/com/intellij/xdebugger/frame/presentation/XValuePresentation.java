// Stand-in for the IDE host platform's XValuePresentation.
package com.intellij.xdebugger.frame.presentation;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public abstract class XValuePresentation {
  public static final String DEFAULT_SEPARATOR = " = ";
  public String getSeparator() { return DEFAULT_SEPARATOR; }
  public boolean isShowName() { return true; }
  public String getType() { return null; }
  public abstract void renderValue(XValueTextRenderer renderer);

  public interface XValueTextRenderer {
    void renderValue(String value);
    void renderStringValue(String value);
    void renderNumericValue(String value);
    void renderKeywordValue(String value);
    void renderValue(String value, TextAttributesKey key);
    void renderStringValue(String value, String additionalSpecialCharsToHighlight, int maxLength);
    void renderComment(String comment);
    void renderSpecialSymbol(String symbol);
    void renderError(String error);
  }
}
