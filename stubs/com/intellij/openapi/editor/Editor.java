// Stand-in for the IDE host platform's Editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.EditorMouseListener;
import com.intellij.openapi.editor.event.EditorMouseMotionListener;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;
import java.awt.Point;

public interface Editor extends UserDataHolder {
  Document getDocument();
  JComponent getComponent();
  JComponent getContentComponent();
  Project getProject();
  CaretModel getCaretModel();
  ScrollingModel getScrollingModel();
  MarkupModel getMarkupModel();
  EditorSettings getSettings();
  boolean isViewer();
  LogicalPosition xyToLogicalPosition(Point p);
  LogicalPosition offsetToLogicalPosition(int offset);
  int logicalPositionToOffset(LogicalPosition pos);
  void addEditorMouseListener(EditorMouseListener listener);
  void addEditorMouseMotionListener(EditorMouseMotionListener listener);
}
