// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSProperty extends JSElement, PsiNamedElement {
  JSFunction tryGetFunctionInitializer();
}
