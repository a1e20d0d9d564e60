// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public interface JSElement extends PsiElement {
}
