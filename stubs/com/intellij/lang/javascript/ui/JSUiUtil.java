// Stand-in for the IDE host platform's JSUiUtil.
package com.intellij.lang.javascript.ui;

public final class JSUiUtil {
  /** A small grey comment shown under a check box. */
  public static String getHtmlForCheckbox(String prefix, String text) {
    return "<html>" + prefix + "<font size='-1' color='gray'>" + text + "</font></html>";
  }
}
