// Stand-in for the IDE host platform's EditorEx.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.vfs.VirtualFile;
import javax.swing.JComponent;

public interface EditorEx extends Editor {
  @Override DocumentEx getDocument();
  void setHeaderComponent(JComponent header);
  JComponent getHeaderComponent();
  void setRendererMode(boolean isRendererMode);
  void setViewer(boolean isViewer);
  VirtualFile getVirtualFile();
}
