// Stand-in for the IDE host platform's VfsUtilCore.
package com.intellij.openapi.vfs;

import java.io.IOException;

public class VfsUtilCore {
  public static String loadText(VirtualFile file) throws IOException { return new String(file.contentsToByteArray(), file.getCharset()); }
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    VirtualFile f = strict ? file.getParent() : file;
    while (f != null) { if (f.equals(ancestor)) return true; f = f.getParent(); }
    return false;
  }
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    String a = ancestor.getPath(), p = file.getPath();
    if (p.equals(a)) return "";
    if (!p.startsWith(a.endsWith("/") ? a : a + "/")) return null;
    return p.substring(a.length() + (a.endsWith("/") ? 0 : 1)).replace('/', separator);
  }
  public static java.io.File virtualToIoFile(VirtualFile file) { return new java.io.File(file.getPath()); }
}
