// Stand-in for the IDE host platform's ProjectFileIndex.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

/** Content is what lies under the project folder; node_modules counts as library source, nothing is excluded. */
public class ProjectFileIndex {
  private final Project project;
  public ProjectFileIndex(Project project) { this.project = project; }
  public boolean isInContent(VirtualFile file) { VirtualFile base = project.getBaseDir(); return base != null && VfsUtilCore.isAncestor(base, file, false); }
  public boolean isInLibrarySource(VirtualFile file) { return isInContent(file) && file.getPath().contains("/node_modules/"); }
  public boolean isInLibraryClasses(VirtualFile file) { return false; }
  /**
   * Never excludes, unlike the platform, which honours excluded folders.
   */
  public boolean isExcluded(VirtualFile file) { return false; }
  public VirtualFile getContentRootForFile(VirtualFile file) { return isInContent(file) ? project.getBaseDir() : null; }
}
