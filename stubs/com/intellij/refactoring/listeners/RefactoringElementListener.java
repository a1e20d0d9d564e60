// Stand-in for the IDE host platform's RefactoringElementListener.
package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

public interface RefactoringElementListener {
  void elementMoved(PsiElement newElement);
  void elementRenamed(PsiElement newElement);
}
