// Stand-in for the IDE host platform's LocalFileSystem.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Files on this machine, read through java.io. */
public class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  private static final LocalFileSystem instance = new LocalFileSystem();
  public static LocalFileSystem getInstance() { return instance; }

  @Override public String getProtocol() { return PROTOCOL; }
  @Override public VirtualFile findFileByPath(String path) {
    if (path == null || path.isEmpty()) return null;
    File f = new File(path.replace('/', File.separatorChar));
    return f.exists() ? new LocalFile(f.getAbsoluteFile()) : null;
  }
  public VirtualFile findFileByIoFile(File file) { return findFileByPath(file.getPath()); }
  public VirtualFile refreshAndFindFileByIoFile(File file) { return findFileByIoFile(file); }
  @Override public VirtualFile refreshAndFindFileByPath(String path) { return findFileByPath(path); }

  private static final class LocalFile extends VirtualFile {
    private final File file;
    LocalFile(File file) { this.file = file; }
    @Override public String getName() { return file.getParent() == null ? file.getPath() : file.getName(); }
    @Override public String getPath() { return file.getPath().replace(File.separatorChar, '/'); }
    @Override public String getUrl() { return "file://" + getPath(); }
    @Override public VirtualFileSystem getFileSystem() { return instance; }
    @Override public VirtualFile getParent() { File p = file.getParentFile(); return p == null ? null : new LocalFile(p); }
    @Override public VirtualFile[] getChildren() {
      File[] files = file.listFiles();
      if (files == null) return EMPTY_ARRAY;
      java.util.Arrays.sort(files);
      VirtualFile[] result = new VirtualFile[files.length];
      for (int i = 0; i < files.length; i++) result[i] = new LocalFile(files[i]);
      return result;
    }
    @Override public boolean isDirectory() { return file.isDirectory(); }
    @Override public boolean isValid() { return file.exists(); }
    @Override public boolean isInLocalFileSystem() { return true; }
    @Override public boolean isWritable() { return file.canWrite(); }
    @Override public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(file.toPath()); }
    @Override public long getTimeStamp() { return file.lastModified(); }
    @Override public long getLength() { return file.length(); }
    @Override public boolean equals(Object o) { return o instanceof LocalFile && ((LocalFile)o).file.equals(file); }
    @Override public int hashCode() { return file.hashCode(); }
  }
}
