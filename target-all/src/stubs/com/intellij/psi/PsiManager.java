// Stand-in for the IDE host platform's PsiManager.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiPlainFile;

public class PsiManager {
  private static final Key<PsiFile> PSI = Key.create("psi");
  private final Project project;
  public PsiManager(Project project) { this.project = project; }
  public static PsiManager getInstance(Project project) { return project.getService(PsiManager.class); }
  public Project getProject() { return project; }
  public synchronized PsiFile findFile(VirtualFile file) {
    if (file.isDirectory() || !file.isValid()) return null;
    PsiFile psi = file.getUserData(PSI);
    if (psi == null) {
      psi = com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl.isConsoleFile(file)
            ? new com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl(project, file)
            : new PsiPlainFile(project, file);
      file.putUserData(PSI, psi);
    }
    return psi;
  }
}
