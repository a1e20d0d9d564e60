// Stand-in for the IDE host platform's LocalFileUrl.
package com.intellij.util;

/** A file on this machine: scheme "file", no authority, the path as given. */
public class LocalFileUrl extends UrlImpl {
  public LocalFileUrl(String path) { super("file", "", path, null); }
  @Override public boolean isInLocalFileSystem() { return true; }
  @Override public Url trimParameters() { return this; }
}
