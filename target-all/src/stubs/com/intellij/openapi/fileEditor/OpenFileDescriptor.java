// Stand-in for the IDE host platform's OpenFileDescriptor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public class OpenFileDescriptor implements Navigatable {
  private final Project project;
  private final VirtualFile file;
  private final int line, column, offset;
  public OpenFileDescriptor(Project project, VirtualFile file) { this(project, file, -1, -1, -1); }
  public OpenFileDescriptor(Project project, VirtualFile file, int offset) { this(project, file, -1, -1, offset); }
  public OpenFileDescriptor(Project project, VirtualFile file, int line, int column) { this(project, file, line, column, -1); }
  private OpenFileDescriptor(Project project, VirtualFile file, int line, int column, int offset) { this.project = project; this.file = file; this.line = line; this.column = column; this.offset = offset; }
  public VirtualFile getFile() { return file; }
  public int getLine() { return line; }
  public int getColumn() { return column; }
  public int getOffset() { return offset; }
  public Project getProject() { return project; }
  @Override public void navigate(boolean requestFocus) { FileEditorManager.getInstance(project).openFile(file, requestFocus); }
  @Override public boolean canNavigate() { return file.isValid(); }
  @Override public boolean canNavigateToSource() { return canNavigate(); }
  public void navigateInEditor(Project project, boolean requestFocus) { navigate(requestFocus); }
  @Override public String toString() { return file.getPresentableUrl() + (line >= 0 ? ":" + (line + 1) : ""); }
}
