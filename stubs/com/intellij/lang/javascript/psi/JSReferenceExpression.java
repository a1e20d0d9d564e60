// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

public interface JSReferenceExpression extends JSExpression {
  JSExpression getQualifier();
  String getReferencedName();
  com.intellij.psi.PsiElement resolve();
}
