/*
 * Adapts a Consumer so that each value is passed to the abstract project-aware consume on the
 * event dispatch thread, and is dropped if the project is already disposed.
 */
package com.jetbrains.javascript.debugger.scripts;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.AppUIUtil;
import com.intellij.util.Consumer;

import org.jetbrains.annotations.NotNull;

public abstract class ConsumerOnEdt<T> implements Consumer<T> {
  private final Project project;

  protected ConsumerOnEdt(@NotNull Project project) {
    this.project = project;
  }

  protected abstract void consume(@NotNull Project project, T t);

  public final void consume(final T t) {
    if (project.isDisposed()) {
      return;
    }

    if (ApplicationManager.getApplication().isDispatchThread()) {
      consume(project, t);
    }
    else {
      // Off the dispatch thread the call is queued, and the queued call is skipped if the project
      // has been disposed in the meantime.
      AppUIUtil.invokeLaterIfProjectAlive(project, new Runnable() {
        @Override
        public void run() {
          consume(project, t);
        }
      });
    }
  }
}
