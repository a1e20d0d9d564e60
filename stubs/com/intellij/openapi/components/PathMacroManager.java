// Stand-in for the IDE host platform's PathMacroManager.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

/** Turns the project folder in paths into $PROJECT_DIR$ and back. */
public class PathMacroManager {
  private final String basePath;
  private PathMacroManager(String basePath) { this.basePath = basePath; }
  public static PathMacroManager getInstance(Project project) { return new PathMacroManager(project == null ? null : project.getBasePath()); }

  public String collapsePath(String path) {
    if (path == null || basePath == null) return path;
    return path.replace(basePath, "$PROJECT_DIR$");
  }
  public String expandPath(String path) {
    if (path == null || basePath == null) return path;
    return path.replace("$PROJECT_DIR$", basePath);
  }
}
