// Stand-in for the IDE host platform's UndoRefactoringElementAdapter.
package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

public abstract class UndoRefactoringElementAdapter implements RefactoringElementListener {
  protected abstract void refactored(PsiElement element, String oldQualifiedName);
  @Override public void elementMoved(PsiElement newElement) { refactored(newElement, null); }
  @Override public void elementRenamed(PsiElement newElement) { refactored(newElement, null); }
}
