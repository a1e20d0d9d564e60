// Stand-in for the IDE host platform's PsiRecursiveElementWalkingVisitor.
package com.intellij.psi;

public abstract class PsiRecursiveElementWalkingVisitor extends PsiElementVisitor {
  private boolean stopped;
  @Override public void visitElement(PsiElement element) {
    for (PsiElement child = element.getFirstChild(); child != null && !stopped; child = child.getNextSibling()) child.accept(this);
  }
  public void stopWalking() { stopped = true; }
}
