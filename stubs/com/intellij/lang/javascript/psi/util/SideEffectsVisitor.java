// Stand-in for the host JavaScript plug-in's SideEffectsVisitor.
package com.intellij.lang.javascript.psi.util;

import com.intellij.lang.javascript.psi.JSCallExpression;
import com.intellij.lang.javascript.psi.JSElementVisitor;
import com.intellij.psi.PsiElement;

/** Answers whether an expression may have side effects: calls count as such. */
public class SideEffectsVisitor extends JSElementVisitor {
  private boolean found;
  public boolean check(PsiElement element) { found = false; element.accept(this); return found; }
  /**
   * Only calls count here. The plug-in also counts assignments.
   */
  @Override public void visitJSCallExpression(JSCallExpression node) { found = true; }
  @Override public void visitElement(PsiElement element) { if (!found) element.acceptChildren(this); }
}
