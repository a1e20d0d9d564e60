// Stand-in for the IDE host platform's ModuleManager.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

/** One module per project: the project folder. */
public class ModuleManager {
  private final Module module;
  public ModuleManager(Project project) {
    module = new Module() {
      @Override public String getName() { return project.getName(); }
      @Override public Project getProject() { return project; }
    };
  }
  public static ModuleManager getInstance(Project project) { return project.getService(ModuleManager.class); }
  public Module[] getModules() { return new Module[]{module}; }
}
