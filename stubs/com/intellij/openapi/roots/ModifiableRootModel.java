// Stand-in for the IDE host platform's ModifiableRootModel.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ModifiableRootModel {
  private final Project project;
  public ModifiableRootModel(Project project) { this.project = project; }
  public Project getProject() { return project; }
}
