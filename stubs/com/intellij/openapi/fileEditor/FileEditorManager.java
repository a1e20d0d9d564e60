// Stand-in for the IDE host platform's FileEditorManager.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Opening a file prints where it would be shown; the host example opens editors in windows itself. */
public class FileEditorManager {
  public static FileEditorManager getInstance(Project project) { return project.getService(FileEditorManager.class); }
  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    System.out.println("Open in editor: " + file.getPresentableUrl());
    return new FileEditor[0];
  }
}
