// Stand-in for the IDE host platform's EditorSettings.
package com.intellij.openapi.editor;

public class EditorSettings {
  private boolean lineNumbersShown, foldingOutlineShown = true;
  public boolean isLineNumbersShown() { return lineNumbersShown; }
  public void setLineNumbersShown(boolean value) { lineNumbersShown = value; }
  public void setFoldingOutlineShown(boolean value) { foldingOutlineShown = value; }
  public void setLineMarkerAreaShown(boolean value) { }
  public void setAdditionalLinesCount(int count) { }
  public void setUseSoftWraps(boolean value) { }
}
