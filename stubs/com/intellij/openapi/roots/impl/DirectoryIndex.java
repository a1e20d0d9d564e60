// Stand-in for the IDE host platform's DirectoryIndex.
package com.intellij.openapi.roots.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;

public class DirectoryIndex {
  private final Project project;
  public DirectoryIndex(Project project) { this.project = project; }
  public static DirectoryIndex getInstance(Project project) { return project.getService(DirectoryIndex.class); }
  public DirectoryInfo getInfoForFile(VirtualFile file) {
    return new DirectoryInfo(ProjectRootManager.getInstance(project).getFileIndex().isInContent(file), ProjectRootManager.getInstance(project).getFileIndex().isExcluded(file));
  }
}
