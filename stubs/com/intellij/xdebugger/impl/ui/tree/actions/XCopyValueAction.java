// Stand-in for the IDE host platform's XCopyValueAction.
package com.intellij.xdebugger.impl.ui.tree.actions;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/** Copies the values to the clipboard (and prints them when there is no clipboard). */
public class XCopyValueAction extends XFetchValueActionBase {
  @Override protected void handle(String text) {
    try { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null); }
    catch (java.awt.HeadlessException | IllegalStateException e) { }
    System.out.println("Copied: " + text);
  }
}
