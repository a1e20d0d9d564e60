// Stand-in for the IDE host platform's FileUtilRt.
package com.intellij.openapi.util.io;

public class FileUtilRt {
  public static String toSystemDependentName(String path) { return path.replace('/', java.io.File.separatorChar).replace('\\', java.io.File.separatorChar); }
  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }
  public static String getExtension(String name) { int i = name.lastIndexOf('.'); return i < 0 ? "" : name.substring(i + 1); }
  public static String getNameWithoutExtension(String name) { int i = name.lastIndexOf('.'); return i < 0 ? name : name.substring(0, i); }
}
