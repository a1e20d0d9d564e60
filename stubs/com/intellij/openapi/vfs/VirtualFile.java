// Stand-in for the IDE host platform's VirtualFile.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.io.FileUtilRt;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();
  public abstract String getPath();
  public abstract VirtualFileSystem getFileSystem();
  public abstract VirtualFile getParent();
  public abstract VirtualFile[] getChildren();
  public abstract boolean isDirectory();
  public abstract boolean isValid();
  public abstract byte[] contentsToByteArray() throws IOException;
  public abstract long getTimeStamp();
  public abstract long getLength();

  public String getUrl() { return getFileSystem().getProtocol() + "://" + getPath(); }
  public String getPresentableUrl() { return getPath(); }
  public String getPresentableName() { return getName(); }
  public boolean isInLocalFileSystem() { return false; }
  public boolean isWritable() { return false; }
  public boolean exists() { return isValid(); }
  /**
   * Gives the timestamp, whereas the platform keeps a separate stamp that grows with each change.
   */
  public long getModificationStamp() { return getTimeStamp(); }
  public InputStream getInputStream() throws IOException { return new java.io.ByteArrayInputStream(contentsToByteArray()); }
  /**
   * Always UTF-8 here; the platform reports the file's detected or configured charset.
   */
  public Charset getCharset() { return StandardCharsets.UTF_8; }
  public String getExtension() { String e = FileUtilRt.getExtension(getName()); return e.isEmpty() ? null : e; }
  public String getNameWithoutExtension() { return FileUtilRt.getNameWithoutExtension(getName()); }
  public FileType getFileType() { return FileTypeManager.getInstance().getFileTypeByFileName(getName()); }
  /**
   * Does nothing, where the platform re-reads the file system.
   */
  public void refresh(boolean asynchronous, boolean recursive) { }
  /** The file itself: the stand-in's file systems have no symbolic links of their own. */
  public VirtualFile getCanonicalFile() { return this; }
  public VirtualFile findChild(String name) {
    for (VirtualFile f : getChildren()) if (f.getName().equals(name)) return f;
    return null;
  }
  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile f = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      f = part.equals("..") ? f.getParent() : f.findChild(part);
      if (f == null) return null;
    }
    return f;
  }
  @Override public String toString() { return "VirtualFile: " + getPresentableUrl(); }
}
