// Stand-in for the IDE host platform's UIUtil.
package com.intellij.util.ui;

import javax.swing.JCheckBox;

public final class UIUtil {
  /** Where a check box's text starts: the box icon and the gap after it. */
  public static int getCheckBoxTextHorizontalOffset(JCheckBox checkBox) {
    javax.swing.Icon icon = javax.swing.UIManager.getIcon("CheckBox.icon");
    return checkBox.getInsets().left + (icon == null ? 16 : icon.getIconWidth()) + checkBox.getIconTextGap();
  }
}
