// Stand-in for the GUI form runtime's GridLayoutManager.
package com.intellij.uiDesigner.core;

import java.awt.*;

/** The form grid, laid out by a GridBagLayout: cells, spans, anchors, fills and growth as the constraints say. */
public class GridLayoutManager extends GridBagLayout {
  private final Insets margin;
  private final int hGap, vGap;

  /**
   * rowCount, columnCount and both same-size flags are ignored in this stub, so components land
   * wherever their constraints point, whereas the form runtime's manager rejects a component
   * placed outside its declared rows and columns.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally, boolean sameSizeVertically) {
    this.margin = margin;
    this.hGap = hGap < 0 ? 10 : hGap;
    this.vGap = vGap < 0 ? 5 : vGap;
  }
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) { this(rowCount, columnCount, margin, hGap, vGap, false, false); }
  public GridLayoutManager(int rowCount, int columnCount) { this(rowCount, columnCount, new Insets(0, 0, 0, 0), -1, -1); }

  @Override public void addLayoutComponent(Component comp, Object constraints) {
    if (!(constraints instanceof GridConstraints)) { super.addLayoutComponent(comp, constraints); return; }
    GridConstraints c = (GridConstraints)constraints;
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = c.column; g.gridy = c.row; g.gridwidth = c.colSpan; g.gridheight = c.rowSpan;
    g.weightx = (c.hSizePolicy & (GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW)) != 0 && (c.fill & GridConstraints.FILL_HORIZONTAL) != 0 ? 1 : 0;
    g.weighty = (c.vSizePolicy & (GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW)) != 0 && (c.fill & GridConstraints.FILL_VERTICAL) != 0 ? 1 : 0;
    g.fill = c.fill == GridConstraints.FILL_BOTH ? GridBagConstraints.BOTH : c.fill == GridConstraints.FILL_HORIZONTAL ? GridBagConstraints.HORIZONTAL : c.fill == GridConstraints.FILL_VERTICAL ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
    g.anchor = (c.anchor & GridConstraints.ANCHOR_WEST) != 0 ? GridBagConstraints.WEST : (c.anchor & GridConstraints.ANCHOR_EAST) != 0 ? GridBagConstraints.EAST :
               (c.anchor & GridConstraints.ANCHOR_NORTH) != 0 ? GridBagConstraints.NORTH : (c.anchor & GridConstraints.ANCHOR_SOUTH) != 0 ? GridBagConstraints.SOUTH : GridBagConstraints.CENTER;
    g.insets = new Insets(c.row == 0 ? margin.top : vGap / 2, (c.column == 0 ? margin.left : hGap / 2) + c.indent * 10, margin.bottom, margin.right);
    if (c.preferredSize != null && comp instanceof javax.swing.JComponent) ((javax.swing.JComponent)comp).setPreferredSize(c.preferredSize);
    super.addLayoutComponent(comp, g);
  }
}
