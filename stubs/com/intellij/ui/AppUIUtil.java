// Stand-in for the IDE host platform's AppUIUtil.
package com.intellij.ui;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;

public class AppUIUtil {
  public static void invokeOnEdt(Runnable runnable) { invokeOnEdt(runnable, null); }
  @SuppressWarnings("unchecked")
  public static void invokeOnEdt(Runnable runnable, Condition<?> expired) {
    if (ApplicationManager.getApplication().isDispatchThread()) {
      if (expired == null || !((Condition<Object>)expired).value(null)) runnable.run();
    }
    else if (expired == null) ApplicationManager.getApplication().invokeLater(runnable);
    else ApplicationManager.getApplication().invokeLater(runnable, expired);
  }
  public static void invokeLaterIfProjectAlive(Project project, Runnable runnable) {
    ApplicationManager.getApplication().invokeLater(() -> { if (!project.isDisposed()) runnable.run(); });
  }
  /**
   * Does nothing in this stub, where the platform hides the tool window's balloon.
   */
  public static void hideToolWindowBalloon(String id, Project project) { }
}
