// Stand-in for the IDE host platform's ScrollingModel.
package com.intellij.openapi.editor;

public interface ScrollingModel {
  void scrollTo(LogicalPosition pos, ScrollType scrollType);
  void scrollToCaret(ScrollType scrollType);
}
