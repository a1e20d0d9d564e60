// Stand-in for the IDE host platform's ExceptionUtil.
package com.intellij.util;

import java.io.*;

public class ExceptionUtil {
  public static String getThrowableText(Throwable t) {
    StringWriter w = new StringWriter();
    t.printStackTrace(new PrintWriter(w));
    return w.toString();
  }
}
