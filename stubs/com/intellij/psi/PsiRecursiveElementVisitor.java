// Stand-in for the IDE host platform's PsiRecursiveElementVisitor.
package com.intellij.psi;

public abstract class PsiRecursiveElementVisitor extends PsiElementVisitor {
  @Override public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
