// Stand-in for the IDE host platform's RemoteFileInfo.
package com.intellij.openapi.vfs.impl.http;

public class RemoteFileInfo {
  volatile RemoteFileState state = RemoteFileState.DOWNLOADING_NOT_STARTED;
  volatile byte[] content;
  volatile String errorMessage;
  public RemoteFileState getState() { return state; }
  public String getErrorMessage() { return errorMessage; }
}
