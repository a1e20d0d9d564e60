// Stand-in for the host JavaScript plug-in's library manager.
package com.intellij.lang.javascript.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** A file under node_modules/<name>/ belongs to the library <name>. */
public class JSLibraryManager {
  private final Project project;
  public JSLibraryManager(Project project) { this.project = project; }
  public static JSLibraryManager getInstance(Project project) { return project.getService(JSLibraryManager.class); }
  public Library findLibrary(VirtualFile file) {
    String path = file.getPath();
    int i = path.lastIndexOf("/node_modules/");
    if (i < 0) return null;
    int start = i + "/node_modules/".length(), end = path.indexOf('/', start);
    return end < 0 ? null : new Library(path.substring(start, end));
  }

  public static final class Library {
    private final String name;
    Library(String name) { this.name = name; }
    public String getName() { return name; }
  }
}
