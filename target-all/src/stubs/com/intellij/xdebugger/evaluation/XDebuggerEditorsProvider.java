// Stand-in for the IDE host platform's XDebuggerEditorsProvider.
package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.fileTypes.FileType;

public abstract class XDebuggerEditorsProvider {
  public abstract FileType getFileType();
}
