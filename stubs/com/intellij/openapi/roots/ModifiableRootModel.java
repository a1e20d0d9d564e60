// Stand-in for the IDE host platform's ModifiableRootModel.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public interface ModifiableRootModel {
  Project getProject();
}
