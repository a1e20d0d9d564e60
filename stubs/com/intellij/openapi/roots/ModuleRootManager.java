// Stand-in for the IDE host platform's ModuleRootManager.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {
  private final Module module;
  private ModuleRootManager(Module module) { this.module = module; }
  public static ModuleRootManager getInstance(Module module) { return new ModuleRootManager(module); }
  /**
   * Gives the project folder for every module, not this module's own content roots as in the
   * platform.
   */
  public VirtualFile[] getContentRoots() { return ProjectRootManager.getInstance(module.getProject()).getContentRoots(); }
}
