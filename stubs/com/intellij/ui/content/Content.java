// Stand-in for the IDE host platform's Content.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import javax.swing.Icon;
import javax.swing.JComponent;

public class Content implements Disposable {
  private final JComponent component;
  private final String displayName;
  private final Icon icon;
  public Content(JComponent component, String displayName, Icon icon) { this.component = component; this.displayName = displayName; this.icon = icon; }
  public JComponent getComponent() { return component; }
  public String getDisplayName() { return displayName; }
  public Icon getIcon() { return icon; }
  private boolean closeable = true;
  public void setCloseable(boolean closeable) { this.closeable = closeable; }
  public boolean isCloseable() { return closeable; }
  /**
   * Does nothing in this stub, where the platform's content disposes what was registered with it.
   */
  @Override public void dispose() { }
}
