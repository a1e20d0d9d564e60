// Stand-in for the IDE host platform's HighlighterLayer.
package com.intellij.openapi.editor.markup;

public interface HighlighterLayer {
  int SELECTION = 6000;
  int ERROR = 5000;
  int WARNING = 4000;
  int ADDITIONAL_SYNTAX = 3050;
  int SYNTAX = 1000;
}
