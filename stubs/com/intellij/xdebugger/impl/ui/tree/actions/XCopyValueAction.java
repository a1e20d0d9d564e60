// Stand-in for the IDE host platform's XCopyValueAction.
package com.intellij.xdebugger.impl.ui.tree.actions;

import com.intellij.openapi.ide.CopyPasteManager;
import java.awt.datatransfer.StringSelection;

/** Copies the values to the clipboard and prints them. */
public class XCopyValueAction extends XFetchValueActionBase {
  @Override protected void handle(String text) {
    CopyPasteManager.getInstance().setContents(new StringSelection(text));
    // Printing is extra; the IDE only copies.
    System.out.println("Copied: " + text);
  }
}
