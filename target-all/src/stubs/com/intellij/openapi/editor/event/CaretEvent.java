// Stand-in for the IDE host platform's CaretEvent.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import java.util.EventObject;

public class CaretEvent extends EventObject {
  private final LogicalPosition oldPosition, newPosition;
  public CaretEvent(Editor editor, LogicalPosition oldPosition, LogicalPosition newPosition) { super(editor); this.oldPosition = oldPosition; this.newPosition = newPosition; }
  public Editor getEditor() { return (Editor)getSource(); }
  public LogicalPosition getOldPosition() { return oldPosition; }
  public LogicalPosition getNewPosition() { return newPosition; }
}
