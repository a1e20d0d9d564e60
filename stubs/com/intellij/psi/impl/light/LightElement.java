// Stand-in for the IDE host platform's LightElement.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiElementBase;

public abstract class LightElement extends PsiElementBase {
  protected final PsiManager myManager;
  protected LightElement(PsiManager manager) { myManager = manager; }
  public PsiManager getManager() { return myManager; }
  @Override public com.intellij.openapi.project.Project getProject() { return myManager.getProject(); }
}
