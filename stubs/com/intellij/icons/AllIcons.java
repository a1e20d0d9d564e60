// Stand-in for the IDE host platform's AllIcons.
package com.intellij.icons;

import javax.swing.Icon;
import java.awt.Color;

/**
 * Each icon here is a drawn coloured circle or box, where the platform's AllIcons loads images
 * from resources.
 */
public class AllIcons {
  public static final class Actions {
    public static final Icon Refresh = new ShapeIcon("Refresh", new Color(0x389FD6), true);
    public static final Icon Restart = new ShapeIcon("Restart", new Color(0x59A869), true);
  }
  public static final class Debugger {
    public static final Icon CommandLine = new ShapeIcon("CommandLine", Color.DARK_GRAY, false);
    public static final Icon Db_exception_breakpoint = new ShapeIcon("Db_exception_breakpoint", new Color(0xDB5860), false);
    public static final Icon Db_invalid_breakpoint = new ShapeIcon("Db_invalid_breakpoint", Color.GRAY, true);
    public static final Icon Db_verified_breakpoint = new ShapeIcon("Db_verified_breakpoint", new Color(0xDB5860), true);
  }
  public static final class Nodes {
    public static final Icon PpLibFolder = new ShapeIcon("PpLibFolder", new Color(0xB99B5A), false);
  }
  public static final class FileTypes {
    public static final Icon Unknown = new ShapeIcon("Unknown", Color.LIGHT_GRAY, false);
  }
  public static final class Xml {
    public static final class Browsers {
      public static final Icon Nwjs16 = new ShapeIcon("Nwjs16", new Color(0x4D4D4D), true);
    }
  }
}
