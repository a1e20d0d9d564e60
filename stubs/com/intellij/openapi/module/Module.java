// Stand-in for the IDE host platform's Module.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module {
  String getName();
  Project getProject();
}
