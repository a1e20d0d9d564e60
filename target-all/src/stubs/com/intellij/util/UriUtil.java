// Stand-in for the IDE host platform's UriUtil.
package com.intellij.util;

public class UriUtil {
  public static String trimParameters(String url) {
    int end = url.length();
    int q = url.indexOf('?'), h = url.indexOf('#');
    if (q >= 0) end = q;
    if (h >= 0 && h < end) end = h;
    return url.substring(0, end);
  }
}
