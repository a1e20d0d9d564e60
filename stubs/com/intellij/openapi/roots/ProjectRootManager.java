// Stand-in for the IDE host platform's ProjectRootManager.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** The project's one content root is its folder. */
public class ProjectRootManager {
  private final Project project;
  private final ProjectFileIndex fileIndex;
  public ProjectRootManager(Project project) { this.project = project; fileIndex = new ProjectFileIndex(project); }
  public static ProjectRootManager getInstance(Project project) { return project.getService(ProjectRootManager.class); }
  /**
   * Project folder only, not module content roots.
   */
  public VirtualFile[] getContentRoots() { VirtualFile base = project.getBaseDir(); return base == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{base}; }
  public ProjectFileIndex getFileIndex() { return fileIndex; }
}
