// Stand-in for the IDE host platform's GutterContentProvider.
package com.intellij.execution.console;

import com.intellij.openapi.editor.Editor;

public abstract class GutterContentProvider {
  public void beforeUiComponentUpdate(Editor editor) { }
  public void documentCleared(Editor editor) { }
  public void beforeEvaluate(Editor editor) { }
  public abstract boolean hasText();
  public abstract String getText(int line, Editor editor);
  public abstract String getToolTip(int line, Editor editor);
  public abstract void doAction(int line, Editor editor);
  public abstract boolean drawIcon(int line, java.awt.Graphics g, int y, Editor editor);
}
