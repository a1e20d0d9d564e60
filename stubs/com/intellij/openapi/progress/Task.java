// Stand-in for the IDE host platform's Task.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected final String myTitle;
  protected Task(Project project, String title) { myProject = project; myTitle = title; }
  public abstract void run(ProgressIndicator indicator);
  public void onSuccess() { }
  public void onCancel() { }
  public void onThrowable(Throwable error) { com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error); }
  public String getTitle() { return myTitle; }
  public Project getProject() { return myProject; }

  public abstract static class Backgroundable extends Task {
    protected final boolean canBeCancelled;
    public Backgroundable(Project project, String title) { this(project, title, true); }
    public Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title); this.canBeCancelled = canBeCancelled; }
  }
}
