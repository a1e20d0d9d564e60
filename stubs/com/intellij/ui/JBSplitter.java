// Stand-in for the IDE host platform's JBSplitter.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class JBSplitter extends JSplitPane {
  public JBSplitter() { this(false, 0.5f); }
  public JBSplitter(boolean vertical, float proportion) {
    super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
    // Only sets Swing's resize weight, which shares out extra space, while the platform places the
    // divider at this fraction.
    setResizeWeight(proportion);
  }
  public JBSplitter(float proportion) { this(false, proportion); }
  public void setFirstComponent(JComponent c) { setLeftComponent(c); }
  public void setSecondComponent(JComponent c) { setRightComponent(c); }
  public void setProportion(float proportion) { setResizeWeight(proportion); }
  /** The stand-in keeps no proportions between runs. */
  public void setSplitterProportionKey(String key) { }
}
