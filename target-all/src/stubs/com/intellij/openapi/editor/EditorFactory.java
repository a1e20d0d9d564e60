// Stand-in for the IDE host platform's EditorFactory.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;

public class EditorFactory {
  private static final EditorFactory instance = new EditorFactory();
  public static EditorFactory getInstance() { return instance; }
  public Document createDocument(CharSequence text) { return new DocumentImpl(text); }
  public Editor createEditor(Document document, Project project) { return new EditorImpl(document, project, null, false); }
  public Editor createViewer(Document document, Project project) { return new EditorImpl(document, project, null, true); }
  public void releaseEditor(Editor editor) { }
}
