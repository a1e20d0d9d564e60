// Stand-in for the IDE host platform's PlaceInGrid.
package com.intellij.execution.ui.layout;

public enum PlaceInGrid {
  left, center, right, bottom
}
