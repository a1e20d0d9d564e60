// Stand-in for the IDE host platform's CaretModel.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.CaretListener;

public interface CaretModel {
  int getOffset();
  LogicalPosition getLogicalPosition();
  void moveToOffset(int offset);
  void moveToLogicalPosition(LogicalPosition pos);
  void addCaretListener(CaretListener listener);
  void removeCaretListener(CaretListener listener);
}
