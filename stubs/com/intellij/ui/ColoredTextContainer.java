// Stand-in for the IDE host platform's ColoredTextContainer.
package com.intellij.ui;

import javax.swing.Icon;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);
  default void setIcon(Icon icon) { }
  default void setToolTipText(String text) { }
}
