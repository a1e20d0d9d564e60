// Stand-in for the IDE host platform's XDebuggerUtil.
package com.intellij.xdebugger;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.xdebugger.impl.XDebuggerUtilImpl;

public abstract class XDebuggerUtil {
  /**
   * One instance made when the class loads, unlike the platform, which gets it as an application
   * service.
   */
  private static final XDebuggerUtil instance = new XDebuggerUtilImpl();
  public static XDebuggerUtil getInstance() { return instance; }

  public abstract XSourcePosition createPosition(VirtualFile file, int line);
  public abstract XSourcePosition createPosition(VirtualFile file, int line, int column);
  public abstract XSourcePosition createPositionByOffset(VirtualFile file, int offset);
  public abstract PsiElement findContextElement(VirtualFile virtualFile, int offset, Project project, boolean checkXml);
  public abstract void disableValueLookup(Editor editor);
  /** The registered instance of a breakpoint type (extension com.intellij.xdebugger.breakpointType). */
  public <T extends com.intellij.xdebugger.breakpoints.XBreakpointType<?, ?>> T findBreakpointType(Class<T> typeClass) {
    return com.intellij.openapi.extensions.ExtensionPointName.<com.intellij.xdebugger.breakpoints.XBreakpointType<?, ?>>create("com.intellij.xdebugger.breakpointType").findExtension(typeClass);
  }
}
