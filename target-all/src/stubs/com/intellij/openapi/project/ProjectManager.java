// Stand-in for the IDE host platform's ProjectManager.
package com.intellij.openapi.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManager {
  private static final ProjectManager instance = new ProjectManager();
  private final List<Project> open = new CopyOnWriteArrayList<>();
  private final Project defaultProject = new ProjectImpl(null);

  public static ProjectManager getInstance() { return instance; }
  public Project[] getOpenProjects() { return open.toArray(new Project[0]); }
  public Project getDefaultProject() { return defaultProject; }
  public Project openProject(java.io.File dir) { Project p = new ProjectImpl(dir); open.add(p); return p; }
  void closeProject(Project project) { open.remove(project); }
}
