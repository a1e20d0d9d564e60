// Stand-in for the IDE host platform's SmartPointerManager.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class SmartPointerManager {
  private final Project project;
  public SmartPointerManager(Project project) { this.project = project; }
  public static SmartPointerManager getInstance(Project project) { return project.getService(SmartPointerManager.class); }
  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<E>() {
      // Holds the element itself and gives null once it is invalid, where the platform would find
      // it again after edits.
      @Override public E getElement() { return element.isValid() ? element : null; }
      @Override public PsiFile getContainingFile() { return element.getContainingFile(); }
      @Override public Project getProject() { return project; }
      @Override public VirtualFile getVirtualFile() { PsiFile f = element.getContainingFile(); return f == null ? null : f.getVirtualFile(); }
      @Override public com.intellij.openapi.util.TextRange getRange() { E e = getElement(); return e == null ? null : e.getTextRange(); }
    };
  }
}
