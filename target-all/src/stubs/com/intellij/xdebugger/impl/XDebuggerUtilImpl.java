// Stand-in for the IDE host platform's XDebuggerUtilImpl.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;

public class XDebuggerUtilImpl extends XDebuggerUtil {
  @Override public XSourcePosition createPosition(VirtualFile file, int line) { return XSourcePositionImpl.create(file, line); }
  @Override public XSourcePosition createPosition(VirtualFile file, int line, int column) { return XSourcePositionImpl.create(file, line, column); }
  @Override public XSourcePosition createPositionByOffset(VirtualFile file, int offset) { return XSourcePositionImpl.createByOffset(file, offset); }
  @Override public PsiElement findContextElement(VirtualFile virtualFile, int offset, Project project, boolean checkXml) {
    if (virtualFile == null || !virtualFile.isValid()) return null;
    PsiFile file = PsiManager.getInstance(project).findFile(virtualFile);
    return file == null ? null : file.findElementAt(offset);
  }
  @Override public void disableValueLookup(Editor editor) { }
}
