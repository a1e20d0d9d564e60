// Stand-in for the IDE host platform's PlatformIcons.
package com.intellij.util;

import com.intellij.icons.ShapeIcon;
import javax.swing.Icon;
import java.awt.Color;

public interface PlatformIcons {
  Icon FOLDER_ICON = new ShapeIcon("Folder", new Color(0xE8C46A), false);
  Icon LIBRARY_ICON = new ShapeIcon("Library", new Color(0xB99B5A), false);
}
