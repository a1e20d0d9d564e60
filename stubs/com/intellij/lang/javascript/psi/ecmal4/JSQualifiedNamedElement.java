// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi.ecmal4;

import com.intellij.lang.javascript.psi.JSElement;
import com.intellij.psi.PsiNamedElement;

public interface JSQualifiedNamedElement extends JSElement, PsiNamedElement {
  String getQualifiedName();
}
