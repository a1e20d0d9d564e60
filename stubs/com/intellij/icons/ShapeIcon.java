// Stand-in for the IDE host platform's ShapeIcon.
package com.intellij.icons;

import javax.swing.Icon;
import java.awt.*;

/** A small drawn icon: a filled shape in one colour, named for what it shows. */
public class ShapeIcon implements Icon {
  private final String name;
  private final Color color;
  private final boolean round;
  public ShapeIcon(String name, Color color, boolean round) { this.name = name; this.color = color; this.round = round; }
  @Override public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(color);
    if (round) g.fillOval(x + 2, y + 2, 12, 12); else g.fillRect(x + 2, y + 3, 12, 10);
  }
  @Override public int getIconWidth() { return 16; }
  @Override public int getIconHeight() { return 16; }
  @Override public String toString() { return name; }
}
