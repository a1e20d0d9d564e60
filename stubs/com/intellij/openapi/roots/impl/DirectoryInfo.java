// Stand-in for the IDE host platform's DirectoryInfo.
package com.intellij.openapi.roots.impl;

public class DirectoryInfo {
  private final boolean inProject, excluded;
  public DirectoryInfo(boolean inProject, boolean excluded) { this.inProject = inProject; this.excluded = excluded; }
  public boolean isInProject() { return inProject; }
  public boolean isExcluded() { return excluded; }
}
