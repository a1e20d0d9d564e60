// Stand-in for the IDE host platform's AnActionEvent.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;
  private final String place;
  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) { this.dataContext = dataContext; this.presentation = presentation; this.place = place; }
  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) { return new AnActionEvent(dataContext, presentation == null ? new Presentation() : presentation, place); }
  public DataContext getDataContext() { return dataContext; }
  public Presentation getPresentation() { return presentation; }
  public String getPlace() { return place; }
  public <T> T getData(DataKey<T> key) { return key.getData(dataContext); }
  public <T> T getRequiredData(DataKey<T> key) { T t = getData(key); if (t == null) throw new IllegalStateException(key.getName()); return t; }
  public Project getProject() { return getData(CommonDataKeys.PROJECT); }
}
