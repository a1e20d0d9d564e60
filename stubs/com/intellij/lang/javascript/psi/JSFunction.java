// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSFunction extends JSElement, PsiNamedElement {
  JSParameter[] getParameters();
  com.intellij.psi.PsiElement[] getBody();
}
