// Stand-in for the host JavaScript plug-in's console code fragment.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiPlainFile;

/** The JavaScript console's input as a PSI file, with the element it is evaluated next to. */
public class JSExpressionCodeFragmentImpl extends PsiPlainFile {
  private static final Key<Boolean> CONSOLE_FILE = Key.create("JSExpressionCodeFragment");
  private PsiElement context;
  public JSExpressionCodeFragmentImpl(Project project, VirtualFile file) { super(project, file); }
  public static boolean isConsoleFile(VirtualFile file) { return file.getUserData(CONSOLE_FILE) != null; }
  public static void markConsoleFile(VirtualFile file) { file.putUserData(CONSOLE_FILE, true); }
  @Override public PsiElement getContext() { return context; }
  public void setContext(PsiElement context) { this.context = context; }
}
