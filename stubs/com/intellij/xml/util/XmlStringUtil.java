// Stand-in for the IDE host platform's XmlStringUtil.
package com.intellij.xml.util;

public class XmlStringUtil {
  public static String wrapInHtml(CharSequence text) { return "<html>" + text + "</html>"; }
}
