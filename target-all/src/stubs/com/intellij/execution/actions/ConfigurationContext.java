// Stand-in for the IDE host platform's ConfigurationContext.
package com.intellij.execution.actions;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Where a configuration is created from: an element of a file. */
public class ConfigurationContext {
  private final PsiElement location;
  public ConfigurationContext(PsiElement location) { this.location = location; }
  public PsiElement getPsiLocation() { return location; }
  public Project getProject() { return location.getProject(); }
}
