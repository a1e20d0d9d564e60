// Stand-in for the IDE host platform's RemoteFileState.
package com.intellij.openapi.vfs.impl.http;

public enum RemoteFileState {
  DOWNLOADING_NOT_STARTED, DOWNLOADING_IN_PROGRESS, DOWNLOADED, ERROR_OCCURRED
}
