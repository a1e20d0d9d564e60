// Stand-in for the host JavaScript plug-in's PSI visitor.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public abstract class JSRecursiveElementVisitor extends JSElementVisitor {
  @Override public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
