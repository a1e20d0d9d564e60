// Stand-in for the IDE host platform's ScrollPaneFactory.
package com.intellij.ui;

import javax.swing.JScrollPane;
import java.awt.Component;

public class ScrollPaneFactory {
  public static JScrollPane createScrollPane(Component view) { return new JScrollPane(view); }
  public static JScrollPane createScrollPane(Component view, boolean withoutBorder) { JScrollPane p = new JScrollPane(view); if (withoutBorder) p.setBorder(null); return p; }
}
