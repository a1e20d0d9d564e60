// Stand-in for the IDE host platform's HttpFileSystem.
package com.intellij.openapi.vfs.impl.http;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.util.io.HttpRequests;
import java.io.IOException;

/** http(s) files: the content is downloaded on first read. */
public class HttpFileSystem extends VirtualFileSystem {
  private static final HttpFileSystem HTTP = new HttpFileSystem("http"), HTTPS = new HttpFileSystem("https");
  private final String protocol;
  private HttpFileSystem(String protocol) { this.protocol = protocol; }
  public static HttpFileSystem getInstance(String protocol) { return "https".equals(protocol) ? HTTPS : HTTP; }

  @Override public String getProtocol() { return protocol; }
  /**
   * A new file, with its own download, on every call; the platform's file system returns the one
   * it holds for the URL.
   */
  @Override public VirtualFile findFileByPath(String path) { return new RemoteFile(path); }

  private final class RemoteFile extends HttpVirtualFile {
    private final String path;
    private final RemoteFileInfo info = new RemoteFileInfo(this);
    RemoteFile(String path) { this.path = path; }
    @Override public RemoteFileInfo getFileInfo() { return info; }
    @Override public String getName() { String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path; return p.substring(p.lastIndexOf('/') + 1); }
    @Override public String getPath() { return path; }
    @Override public VirtualFileSystem getFileSystem() { return HttpFileSystem.this; }
    @Override public VirtualFile getParent() { int i = path.lastIndexOf('/'); return i <= 0 ? null : new RemoteFile(path.substring(0, i)); }
    @Override public VirtualFile[] getChildren() { return EMPTY_ARRAY; }
    @Override public boolean isDirectory() { return false; }
    @Override public boolean isValid() { return true; }
    @Override public synchronized byte[] contentsToByteArray() throws IOException {
      if (info.content == null) {
        try {
          info.state = RemoteFileState.DOWNLOADING_IN_PROGRESS;
          info.content = HttpRequests.request(getUrl()).connect(r -> r.getInputStream().readAllBytes());
          info.state = RemoteFileState.DOWNLOADED;
        }
        catch (IOException e) { info.state = RemoteFileState.ERROR_OCCURRED; info.errorMessage = e.getMessage(); throw e; }
      }
      return info.content;
    }
    @Override public long getTimeStamp() { return 0; }
    @Override public long getLength() { return info.content == null ? -1 : info.content.length; }
    @Override public boolean equals(Object o) { return o instanceof RemoteFile && ((RemoteFile)o).getUrl().equals(getUrl()); }
    @Override public int hashCode() { return getUrl().hashCode(); }
  }
}
