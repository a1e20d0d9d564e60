// Stand-in for the IDE host platform's EditorMouseMotionAdapter.
package com.intellij.openapi.editor.event;

public class EditorMouseMotionAdapter implements EditorMouseMotionListener {
}
