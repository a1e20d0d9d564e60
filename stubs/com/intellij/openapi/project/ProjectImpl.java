// Stand-in for the IDE host platform's ProjectImpl.
package com.intellij.openapi.project;

import com.intellij.ide.plugins.PluginRegistry;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** A project on one folder (or the default project, with none). */
public class ProjectImpl extends UserDataHolderBase implements Project {
  private final String name;
  private final File baseDir;
  private final Map<Class<?>, Object> services = new HashMap<>();
  private volatile boolean disposed;

  public ProjectImpl(File baseDir) {
    this.baseDir = baseDir;
    this.name = baseDir == null ? "Default (Template) Project" : baseDir.getAbsoluteFile().getName();
  }

  @Override public String getName() { return name; }
  @Override public String getBasePath() { return baseDir == null ? null : baseDir.getAbsolutePath().replace('\\', '/'); }
  @Override public VirtualFile getBaseDir() { return baseDir == null ? null : LocalFileSystem.getInstance().findFileByIoFile(baseDir); }
  @Override public boolean isDefault() { return baseDir == null; }
  @Override public boolean isDisposed() { return disposed; }
  /**
   * Open and initialized from construction until disposal here; in the IntelliJ Platform these
   * turn true only once the project has actually been opened and set up.
   */
  @Override public boolean isOpen() { return !disposed; }
  @Override public boolean isInitialized() { return !disposed; }
  @Override public Condition<?> getDisposed() { return o -> disposed; }
  @Override public <T> T getService(Class<T> serviceClass) {
    synchronized (services) {
      @SuppressWarnings("unchecked") T s = (T)services.get(serviceClass);
      if (s == null) {
        s = PluginRegistry.getInstance().createService(serviceClass, "projectService", this);
        services.put(serviceClass, s);
        if (s instanceof com.intellij.openapi.Disposable) Disposer.register(this, (com.intellij.openapi.Disposable)s);
      }
      return s;
    }
  }
  @Override public void dispose() { disposed = true; ProjectManager.getInstance().closeProject(this); }
  @Override public String toString() { return "Project " + name; }
}
