// Stand-in for the IDE host platform's CopyPasteManager.
package com.intellij.openapi.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/** The clipboard: the system one, or one held here when there is no display. */
public class CopyPasteManager {
  private static final CopyPasteManager instance = new CopyPasteManager();
  private volatile Transferable contents;

  public static CopyPasteManager getInstance() { return instance; }
  public void setContents(Transferable content) {
    contents = content;
    if (!GraphicsEnvironment.isHeadless()) Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
  }
  @SuppressWarnings("unchecked")
  public <T> T getContents(DataFlavor flavor) {
    try {
      Transferable t = GraphicsEnvironment.isHeadless() ? contents : Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
      return t == null || !t.isDataFlavorSupported(flavor) ? null : (T)t.getTransferData(flavor);
    }
    catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException e) { return null; }
  }
}
