// Stand-in for the IDE host platform's JBLoadingPanel.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;
import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.LayoutManager;

/** A panel that shows "Loading..." while started and its own content after. */
public class JBLoadingPanel extends JPanel {
  private final JPanel content;
  private final JLabel loading = new JLabel("Loading...", SwingConstants.CENTER);
  public JBLoadingPanel(LayoutManager layout, Disposable parent) { this(layout, parent, 0); }
  /**
   * delayMillis and parent are ignored in this stub: loading shows at once as a label above the
   * content.
   */
  public JBLoadingPanel(LayoutManager layout, Disposable parent, int delayMillis) {
    super(new BorderLayout());
    content = new JPanel(layout);
    super.add(content, BorderLayout.CENTER);
  }
  public void startLoading() { super.add(loading, BorderLayout.NORTH); revalidate(); }
  public void stopLoading() { remove(loading); revalidate(); repaint(); }
  public boolean isLoading() { return loading.getParent() == this; }
  public JPanel getContentPanel() { return content; }
  @Override public java.awt.Component add(java.awt.Component comp) { content.add(comp); content.revalidate(); return comp; }
}
