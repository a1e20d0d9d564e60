// Stand-in for the IDE host platform's JBColor.
package com.intellij.ui;

import java.awt.Color;

/** A colour with a light and a dark variant; the stand-in always shows the light one. */
public class JBColor extends Color {
  public static final JBColor BLACK = new JBColor(Color.BLACK, Color.WHITE);
  public static final JBColor WHITE = new JBColor(Color.WHITE, Color.BLACK);
  public static final JBColor LIGHT_GRAY = new JBColor(Color.LIGHT_GRAY, Color.DARK_GRAY);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor RED = new JBColor(Color.RED, Color.RED);
  public JBColor(int rgb, int darkRgb) { super(rgb); }
  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }
}
