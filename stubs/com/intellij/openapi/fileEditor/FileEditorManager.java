// Stand-in for the IDE host platform's FileEditorManager.
package com.intellij.openapi.fileEditor;

import com.intellij.ide.plugins.PluginRegistry;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;

/** Opening a file creates its editor with the first registered provider that takes it (else the text editor) and prints it. */
public class FileEditorManager {
  private final Project project;
  private final List<FileEditor> editors = new ArrayList<>();

  public FileEditorManager(Project project) { this.project = project; }
  public static FileEditorManager getInstance(Project project) { return project.getService(FileEditorManager.class); }
  /**
   * Only one editor is returned; the platform opens an editor for every accepting provider.
   */
  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    FileEditorProvider provider = TextEditorProvider.getInstance();
    for (Object p : PluginRegistry.getInstance().<Object>getExtensions("com.intellij.fileEditorProvider")) {
      if (((FileEditorProvider)p).accept(project, file)) { provider = (FileEditorProvider)p; break; }
    }
    FileEditor editor = provider.createEditor(project, file);
    synchronized (editors) { editors.add(editor); }
    System.out.println("Open in editor: " + file.getPresentableUrl());
    return new FileEditor[]{editor};
  }
  public FileEditor[] getAllEditors() { synchronized (editors) { return editors.toArray(new FileEditor[0]); } }
}
