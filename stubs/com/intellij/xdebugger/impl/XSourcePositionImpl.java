// Stand-in for the IDE host platform's XSourcePositionImpl.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.xdebugger.XSourcePosition;

public class XSourcePositionImpl implements XSourcePosition {
  private final VirtualFile file;
  private final int line, offset;
  private XSourcePositionImpl(VirtualFile file, int line, int offset) { this.file = file; this.line = line; this.offset = offset; }

  public static XSourcePositionImpl create(VirtualFile file, int line) { return create(file, line, 0); }
  public static XSourcePositionImpl create(VirtualFile file, int line, int column) {
    if (file == null) return null;
    Document d = FileDocumentManager.getInstance().getDocument(file);
    int offset = -1;
    if (d != null && line >= 0 && line < d.getLineCount()) offset = Math.min(d.getLineStartOffset(line) + Math.max(column, 0), d.getLineEndOffset(line));
    return new XSourcePositionImpl(file, line, offset);
  }
  public static XSourcePositionImpl createByOffset(VirtualFile file, int offset) {
    if (file == null) return null;
    Document d = FileDocumentManager.getInstance().getDocument(file);
    if (d == null || offset < 0 || offset > d.getTextLength()) return null;
    return new XSourcePositionImpl(file, d.getLineNumber(offset), offset);
  }

  @Override public int getLine() { return line; }
  @Override public int getOffset() { return offset; }
  @Override public VirtualFile getFile() { return file; }
  /**
   * Opens at the line's start, dropping the offset; the IDE navigates to the offset.
   */
  @Override public Navigatable createNavigatable(Project project) { return new OpenFileDescriptor(project, file, line, 0); }
  @Override public String toString() { return file.getPresentableUrl() + ":" + (line + 1); }
  @Override public boolean equals(Object o) { return o instanceof XSourcePositionImpl && ((XSourcePositionImpl)o).file.equals(file) && ((XSourcePositionImpl)o).line == line && ((XSourcePositionImpl)o).offset == offset; }
  @Override public int hashCode() { return file.hashCode() * 31 + line; }
}
