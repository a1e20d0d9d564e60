// Stand-in for the IDE host platform's EditorMouseListener.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorMouseListener extends EventListener {
  default void mouseClicked(EditorMouseEvent event) { }
  default void mousePressed(EditorMouseEvent event) { }
  default void mouseReleased(EditorMouseEvent event) { }
}
