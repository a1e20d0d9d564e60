// Stand-in for the IDE host platform's TextEditor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;

public interface TextEditor extends FileEditor {
  Editor getEditor();
  default boolean canNavigateTo(Navigatable navigatable) { return true; }
  default void navigateTo(Navigatable navigatable) { }
  interface Navigatable { }
}
