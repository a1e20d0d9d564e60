// Stand-in for the IDE host platform's XSourcePosition.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public interface XSourcePosition {
  /** 0-based. */
  int getLine();
  int getOffset();
  VirtualFile getFile();
  Navigatable createNavigatable(Project project);
}
