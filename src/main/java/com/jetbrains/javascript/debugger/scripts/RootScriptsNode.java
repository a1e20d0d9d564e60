/*
 * Root node of the scripts tree, always auto-expanded. Its children are the loaded file tree, or a
 * single leaf that says the debugger is not connected or that no scripts are loaded.
 */
package com.jetbrains.javascript.debugger.scripts;

import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.util.io.socketConnection.ConnectionStatus;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.connection.VmConnection;

class RootScriptsNode extends FileNode {
  RootScriptsNode(JavaScriptDebugProcess<? extends VmConnection> debugProcess, FileInfo fileInfo, @Nullable NodeDescriptor parentDescriptor) {
    super("<root>", fileInfo, debugProcess, parentDescriptor);
  }

  @Override
  public boolean isAutoExpandNode() {
    return true;
  }

  @Override
  protected SimpleNode[] buildChildren() {
    // Connection state is checked first, so a disconnected VM shows "Not connected" even if
    // scripts are still recorded.
    if (debugProcess.getConnection().getState().getStatus() != ConnectionStatus.CONNECTED) {
      return formatMessage("Not connected", "to");
    }
    else if (fileInfo.hasChildren()) {
      return super.buildChildren();
    }
    else {
      return formatMessage("No scripts loaded", "by");
    }
  }

  private SimpleNode[] formatMessage(String _message, String preposition) {
    WebBrowser browser = debugProcess.getConnection().getBrowser();
    // With a known browser the message names it, e.g. "No scripts loaded by " followed by the
    // browser name; without one the bare message is shown.
    final String message = browser == null ? _message : (_message + ' ' + preposition + ' ' + browser.getName());
    // The message leaf has no children and its text is set once in an instance initializer.
    return new SimpleNode[]{new SimpleNode(this) {
      {
        getTemplatePresentation().addText(message, SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }

      @Override
      public SimpleNode[] getChildren() {
        return NO_CHILDREN;
      }
    }
    };
  }
}
