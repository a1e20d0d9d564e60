// Stand-in for the IDE host platform's UIUtil.
package com.intellij.util.ui;

import javax.swing.*;
import java.awt.Font;

public class UIUtil {
  public static void invokeLaterIfNeeded(Runnable runnable) { if (SwingUtilities.isEventDispatchThread()) runnable.run(); else SwingUtilities.invokeLater(runnable); }
  public static Font getListFont() { Font f = UIManager.getFont("List.font"); return f == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : f; }
  /** Where a check box's text starts: the box icon and the gap after it. */
  public static int getCheckBoxTextHorizontalOffset(JCheckBox checkBox) {
    javax.swing.Icon icon = javax.swing.UIManager.getIcon("CheckBox.icon");
    return checkBox.getInsets().left + (icon == null ? 16 : icon.getIconWidth()) + checkBox.getIconTextGap();
  }
}
