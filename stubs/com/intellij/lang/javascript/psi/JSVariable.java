// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSVariable extends JSElement, PsiNamedElement {
  boolean isLocal();
  JSExpression getInitializer();
  JSExpression getInitializerOrStub();
}
