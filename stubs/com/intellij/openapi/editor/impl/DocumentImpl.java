// Stand-in for the IDE host platform's DocumentImpl.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Text with line offsets, range markers that follow edits, and change listeners. */
public class DocumentImpl extends UserDataHolderBase implements DocumentEx {
  private final StringBuilder text;
  private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
  private final List<Marker> markers = new ArrayList<>();
  private boolean readOnly;
  private long stamp;

  /**
   * Windows line breaks are turned into \n here, whereas the platform's document rejects text that
   * still holds \r.
   */
  public DocumentImpl(CharSequence text) { this.text = new StringBuilder(text.toString().replace("\r\n", "\n")); }

  @Override public synchronized String getText() { return text.toString(); }
  @Override public synchronized String getText(TextRange range) { return text.substring(range.getStartOffset(), range.getEndOffset()); }
  @Override public CharSequence getCharsSequence() { return getText(); }
  @Override public CharSequence getImmutableCharSequence() { return getText(); }
  @Override public synchronized int getTextLength() { return text.length(); }
  @Override public synchronized int getLineCount() {
    int n = 1;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') n++;
    return text.length() == 0 ? 0 : n;
  }
  @Override public synchronized int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < Math.min(offset, text.length()); i++) if (text.charAt(i) == '\n') line++;
    return line;
  }
  @Override public synchronized int getLineStartOffset(int line) {
    if (line == 0) return 0;
    int seen = 0;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n' && ++seen == line) return i + 1;
    throw new IndexOutOfBoundsException("Wrong line: " + line + ". Available lines count: " + getLineCount());
  }
  @Override public synchronized int getLineEndOffset(int line) {
    int end = text.indexOf("\n", getLineStartOffset(line));
    return end < 0 ? text.length() : end;
  }
  @Override public void setText(CharSequence s) { replaceString(0, getTextLength(), s); }
  @Override public void insertString(int offset, CharSequence s) { replaceString(offset, offset, s); }
  @Override public void deleteString(int start, int end) { replaceString(start, end, ""); }
  /**
   * Edits go through even when the document is set read-only here, whereas the platform refuses to
   * modify a read-only document.
   */
  @Override public void replaceString(int start, int end, CharSequence s) {
    DocumentEvent event;
    synchronized (this) {
      String old = text.substring(start, end);
      text.replace(start, end, s.toString());
      stamp++;
      int delta = s.length() - (end - start);
      for (Marker m : markers) {
        if (m.start >= end) m.start += delta; else if (m.start > start) m.start = start;
        if (m.end >= end) m.end += delta; else if (m.end > start) m.end = start + s.length();
      }
      event = new DocumentEvent(this, start, old, s);
    }
    // Listeners only get documentChanged here, after the edit; the platform also calls
    // beforeDocumentChange before the text changes.
    for (DocumentListener l : listeners) l.documentChanged(event);
  }
  @Override public boolean isWritable() { return !readOnly; }
  @Override public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
  @Override public long getModificationStamp() { return stamp; }
  @Override public synchronized RangeMarker createRangeMarker(int start, int end) { Marker m = new Marker(start, end); markers.add(m); return m; }
  @Override public void addDocumentListener(DocumentListener listener) { listeners.add(listener); }
  @Override public void removeDocumentListener(DocumentListener listener) { listeners.remove(listener); }

  private final class Marker extends UserDataHolderBase implements RangeMarker {
    int start, end;
    boolean valid = true;
    Marker(int start, int end) { this.start = start; this.end = end; }
    @Override public DocumentImpl getDocument() { return DocumentImpl.this; }
    @Override public int getStartOffset() { return start; }
    @Override public int getEndOffset() { return end; }
    @Override public boolean isValid() { return valid; }
    @Override public void dispose() { valid = false; synchronized (DocumentImpl.this) { markers.remove(this); } }
  }
}
