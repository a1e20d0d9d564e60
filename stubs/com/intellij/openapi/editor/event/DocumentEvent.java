// Stand-in for the IDE host platform's DocumentEvent.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;
import java.util.EventObject;

public class DocumentEvent extends EventObject {
  private final int offset;
  private final CharSequence oldFragment, newFragment;
  public DocumentEvent(Document document, int offset, CharSequence oldFragment, CharSequence newFragment) { super(document); this.offset = offset; this.oldFragment = oldFragment; this.newFragment = newFragment; }
  public Document getDocument() { return (Document)getSource(); }
  public int getOffset() { return offset; }
  public CharSequence getOldFragment() { return oldFragment; }
  public CharSequence getNewFragment() { return newFragment; }
}
