// Stand-in for the IDE host platform's PathMacroManager.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

/** $PROJECT_DIR$ and $USER_HOME$ in paths: collapsed when saved, expanded when read. */
public class PathMacroManager {
  private final Project project;
  public PathMacroManager(Project project) { this.project = project; }
  public static PathMacroManager getInstance(Project project) { return project.getService(PathMacroManager.class); }
  public String expandPath(String path) {
    ExpandMacroToPathMap map = new ExpandMacroToPathMap();
    // Only PROJECT_DIR and USER_HOME are expanded here; the platform also expands further macros
    // and user-defined path variables.
    map.addMacroExpand("PROJECT_DIR", project.getBasePath());
    map.addMacroExpand("USER_HOME", System.getProperty("user.home"));
    return map.substitute(path, true);
  }
  public String collapsePath(String path) {
    if (path == null) return null;
    String base = project.getBasePath();
    if (base != null && path.startsWith(base)) return "$PROJECT_DIR$" + path.substring(base.length());
    String home = System.getProperty("user.home");
    if (home != null && path.startsWith(home)) return "$USER_HOME$" + path.substring(home.length());
    return path;
  }
}
