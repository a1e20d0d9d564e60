// Stand-in for the IDE host platform's ContentEntry.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ContentEntry {
  VirtualFile getFile();
  void addExcludeFolder(String url);
}
