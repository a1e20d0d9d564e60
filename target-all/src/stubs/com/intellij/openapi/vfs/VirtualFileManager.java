// Stand-in for the IDE host platform's VirtualFileManager.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.impl.http.HttpFileSystem;

public class VirtualFileManager {
  private static final VirtualFileManager instance = new VirtualFileManager();
  public static VirtualFileManager getInstance() { return instance; }

  public VirtualFileSystem getFileSystem(String protocol) {
    if (LocalFileSystem.PROTOCOL.equals(protocol)) return LocalFileSystem.getInstance();
    if ("http".equals(protocol) || "https".equals(protocol)) return HttpFileSystem.getInstance(protocol);
    return null;
  }
  public VirtualFile findFileByUrl(String url) {
    String protocol = extractProtocol(url);
    VirtualFileSystem fs = protocol == null ? null : getFileSystem(protocol);
    return fs == null ? null : fs.findFileByPath(extractPath(url));
  }
  public VirtualFile refreshAndFindFileByUrl(String url) { return findFileByUrl(url); }
  public static String constructUrl(String protocol, String path) { return protocol + "://" + path; }
  public static String extractProtocol(String url) { int i = url.indexOf("://"); return i < 0 ? null : url.substring(0, i); }
  public static String extractPath(String url) { int i = url.indexOf("://"); return i < 0 ? url : url.substring(i + 3); }
}
