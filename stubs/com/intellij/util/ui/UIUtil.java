// Stand-in for the IDE host platform's UIUtil.
package com.intellij.util.ui;

import javax.swing.*;
import java.awt.Font;

public class UIUtil {
  public static void invokeLaterIfNeeded(Runnable runnable) { if (SwingUtilities.isEventDispatchThread()) runnable.run(); else SwingUtilities.invokeLater(runnable); }
  public static Font getListFont() { Font f = UIManager.getFont("List.font"); return f == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : f; }
  /**
   * Fixed 16-pixel icon width, unlike the platform, which measures the actual icon.
   */
  public static int getCheckBoxTextHorizontalOffset(JCheckBox checkBox) { return checkBox.getIconTextGap() + 16; }
}
