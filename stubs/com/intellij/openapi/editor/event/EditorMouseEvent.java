// Stand-in for the IDE host platform's EditorMouseEvent.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import java.awt.event.MouseEvent;
import java.util.EventObject;

public class EditorMouseEvent extends EventObject {
  private final MouseEvent mouseEvent;
  public EditorMouseEvent(Editor editor, MouseEvent mouseEvent) { super(editor); this.mouseEvent = mouseEvent; }
  public Editor getEditor() { return (Editor)getSource(); }
  public MouseEvent getMouseEvent() { return mouseEvent; }
}
