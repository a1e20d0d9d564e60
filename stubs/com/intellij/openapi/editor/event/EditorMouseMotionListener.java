// Stand-in for the IDE host platform's EditorMouseMotionListener.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorMouseMotionListener extends EventListener {
  default void mouseMoved(EditorMouseEvent event) { }
  default void mouseDragged(EditorMouseEvent event) { }
}
