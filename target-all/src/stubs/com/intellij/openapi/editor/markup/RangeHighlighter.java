// Stand-in for the IDE host platform's RangeHighlighter.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.RangeMarker;

public interface RangeHighlighter extends RangeMarker {
  TextAttributes getTextAttributes();
  int getLayer();
}
