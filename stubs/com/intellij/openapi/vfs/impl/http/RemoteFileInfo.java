// Stand-in for the IDE host platform's RemoteFileInfo.
package com.intellij.openapi.vfs.impl.http;

public class RemoteFileInfo {
  volatile RemoteFileState state = RemoteFileState.DOWNLOADING_NOT_STARTED;
  volatile byte[] content;
  volatile String errorMessage;
  private final com.intellij.openapi.vfs.VirtualFile file;
  RemoteFileInfo(com.intellij.openapi.vfs.VirtualFile file) { this.file = file; }
  public RemoteFileState getState() { return state; }
  /** Downloads the content (once) on a pooled thread; the promise gets the file. */
  public org.jetbrains.concurrency.Promise<com.intellij.openapi.vfs.VirtualFile> download() {
    org.jetbrains.concurrency.AsyncPromise<com.intellij.openapi.vfs.VirtualFile> result = new org.jetbrains.concurrency.AsyncPromise<>();
    com.intellij.openapi.application.ApplicationManager.getApplication().executeOnPooledThread(() -> {
      try { file.contentsToByteArray(); result.setResult(file); }
      catch (java.io.IOException e) { result.setError(e); }
    });
    return result;
  }
  public String getErrorMessage() { return errorMessage; }
}
