// Stand-in for the IDE host platform's TextAccessor.
package com.intellij.ui;

public interface TextAccessor {
  void setText(String text);
  String getText();
}
