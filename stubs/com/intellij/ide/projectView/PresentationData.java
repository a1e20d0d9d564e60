// Stand-in for the IDE host platform's PresentationData.
package com.intellij.ide.projectView;

import com.intellij.ui.SimpleTextAttributes;
import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/** A tree node's text fragments and icon. */
public class PresentationData {
  private final List<String> fragments = new ArrayList<>();
  private Icon icon;
  /**
   * Attributes are ignored, unlike the platform's styled fragments.
   */
  public void addText(String text, SimpleTextAttributes attributes) { fragments.add(text); }
  public void clearText() { fragments.clear(); }
  public void setIcon(Icon icon) { this.icon = icon; }
  public Icon getIcon(boolean open) { return icon; }
  public String getPresentableText() { return String.join("", fragments); }
  @Override public String toString() { return getPresentableText(); }
}
