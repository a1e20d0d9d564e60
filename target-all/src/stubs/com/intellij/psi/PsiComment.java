// Stand-in for the IDE host platform's PsiComment.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
