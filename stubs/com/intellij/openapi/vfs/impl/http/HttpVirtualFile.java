// Stand-in for the IDE host platform's HttpVirtualFile.
package com.intellij.openapi.vfs.impl.http;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class HttpVirtualFile extends VirtualFile {
  public abstract RemoteFileInfo getFileInfo();
}
