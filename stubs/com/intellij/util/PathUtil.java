// Stand-in for the IDE host platform's PathUtil.
package com.intellij.util;

import com.intellij.openapi.util.io.FileUtilRt;

public class PathUtil extends PathUtilRt {
  public static String toSystemDependentName(String path) { return path == null ? null : FileUtilRt.toSystemDependentName(path); }
  public static String toSystemIndependentName(String path) { return path == null ? null : FileUtilRt.toSystemIndependentName(path); }
}
