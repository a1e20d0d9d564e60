// Stand-in for the IDE host platform's PathUtilRt.
package com.intellij.util;

public class PathUtilRt {
  public static String getFileName(String path) {
    if (path.isEmpty()) return "";
    int end = path.length();
    while (end > 1 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }
  public static String getParentPath(String path) {
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return i <= 0 ? "" : path.substring(0, i);
  }
}
