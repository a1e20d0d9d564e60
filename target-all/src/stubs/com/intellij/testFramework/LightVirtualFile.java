// Stand-in for the IDE host platform's LightVirtualFile.
package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import java.nio.charset.StandardCharsets;

/** A file that lives in memory only. */
public class LightVirtualFile extends VirtualFile {
  private static final VirtualFileSystem FS = new VirtualFileSystem() {
    @Override public String getProtocol() { return "mock"; }
    @Override public VirtualFile findFileByPath(String path) { return null; }
  };
  private String name;
  private CharSequence content;
  private FileType fileType;
  private final long timeStamp = System.currentTimeMillis();

  public LightVirtualFile() { this(""); }
  public LightVirtualFile(String name) { this(name, ""); }
  public LightVirtualFile(String name, CharSequence content) { this(name, null, content); }
  public LightVirtualFile(String name, FileType fileType, CharSequence content) { this.name = name; this.fileType = fileType; this.content = content; }

  public CharSequence getContent() { return content; }
  public void setContent(Object requestor, CharSequence content, boolean fireEvent) { this.content = content; }
  public void setFileType(FileType fileType) { this.fileType = fileType; }
  @Override public FileType getFileType() { return fileType == null ? super.getFileType() : fileType; }
  @Override public String getName() { return name; }
  public void rename(Object requestor, String newName) { name = newName; }
  @Override public String getPath() { return "/" + name; }
  @Override public VirtualFileSystem getFileSystem() { return FS; }
  @Override public VirtualFile getParent() { return null; }
  @Override public VirtualFile[] getChildren() { return EMPTY_ARRAY; }
  @Override public boolean isDirectory() { return false; }
  @Override public boolean isValid() { return true; }
  @Override public boolean isWritable() { return true; }
  @Override public byte[] contentsToByteArray() { return content.toString().getBytes(StandardCharsets.UTF_8); }
  @Override public long getTimeStamp() { return timeStamp; }
  @Override public long getLength() { return contentsToByteArray().length; }
}
