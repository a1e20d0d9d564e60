// Stand-in for the IDE host platform's TextEditorProvider.
package com.intellij.openapi.fileEditor.impl.text;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import javax.swing.JComponent;

public class TextEditorProvider implements FileEditorProvider {
  private static final TextEditorProvider instance = new TextEditorProvider();
  public static TextEditorProvider getInstance() { return instance; }

  @Override public boolean accept(Project project, VirtualFile file) { return FileDocumentManager.getInstance().getDocument(file) != null; }
  @Override public FileEditor createEditor(Project project, VirtualFile file) {
    EditorImpl editor = new EditorImpl(FileDocumentManager.getInstance().getDocument(file), project, file, !file.isWritable());
    return new Impl(editor, file);
  }
  @Override public String getEditorTypeId() { return "text-editor"; }
  @Override public FileEditorPolicy getPolicy() { return FileEditorPolicy.NONE; }

  private static final class Impl extends UserDataHolderBase implements TextEditor {
    private final EditorImpl editor;
    private final VirtualFile file;
    Impl(EditorImpl editor, VirtualFile file) { this.editor = editor; this.file = file; }
    @Override public Editor getEditor() { return editor; }
    @Override public JComponent getComponent() { return editor.getComponent(); }
    @Override public JComponent getPreferredFocusedComponent() { return editor.getContentComponent(); }
    @Override public String getName() { return file.getName(); }
    @Override public boolean isValid() { return file.isValid(); }
    @Override public void dispose() { }
  }
}
