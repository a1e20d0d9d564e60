// Stand-in for the IDE host platform's Document.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  String getText();
  String getText(TextRange range);
  CharSequence getCharsSequence();
  CharSequence getImmutableCharSequence();
  int getTextLength();
  int getLineCount();
  int getLineNumber(int offset);
  int getLineStartOffset(int line);
  int getLineEndOffset(int line);
  void setText(CharSequence text);
  void insertString(int offset, CharSequence s);
  void deleteString(int start, int end);
  void replaceString(int start, int end, CharSequence s);
  boolean isWritable();
  void setReadOnly(boolean readOnly);
  long getModificationStamp();
  RangeMarker createRangeMarker(int start, int end);
  void addDocumentListener(DocumentListener listener);
  void removeDocumentListener(DocumentListener listener);
}
