// Replacement of the script-debugger library: a source position with its function name (front end).
package org.jetbrains.debugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.impl.XSourcePositionImpl;

public final class SourceInfo implements XSourcePosition {
  private final String functionName;
  private final VirtualFile file;
  private final int line, column;
  private int offset = -1;

  public SourceInfo(String functionName, VirtualFile file, int line, int column) {
    this.functionName = functionName; this.file = file; this.line = line; this.column = column;
  }

  public static SourceInfo create(String functionName, VirtualFile file, int line, int column) {
    return file == null ? null : new SourceInfo(functionName, file, line, column);
  }

  public String getFunctionName() { return functionName; }
  public int getColumn() { return column; }
  @Override public int getLine() { return line; }
  @Override public VirtualFile getFile() { return file; }
  @Override public int getOffset() {
    if (offset == -1) {
      XSourcePositionImpl p = XSourcePositionImpl.create(file, line, Math.max(column, 0));
      offset = p == null ? -1 : p.getOffset();
    }
    return offset;
  }
  @Override public Navigatable createNavigatable(Project project) { return new com.intellij.openapi.fileEditor.OpenFileDescriptor(project, file, line, Math.max(column, 0)); }
  @Override public String toString() { return file.getPresentableUrl() + ":" + (line + 1) + (column == -1 ? "" : ":" + (column + 1)); }
  @Override public boolean equals(Object o) { return o instanceof SourceInfo && ((SourceInfo)o).file.equals(file) && ((SourceInfo)o).line == line && ((SourceInfo)o).column == column; }
  @Override public int hashCode() { return file.hashCode() * 31 + line; }
}
