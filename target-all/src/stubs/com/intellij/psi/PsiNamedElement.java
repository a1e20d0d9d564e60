// Stand-in for the IDE host platform's PsiNamedElement.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();
}
