// Stand-in for the IDE host platform's ProgressManager.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;

/** Runs tasks on a pooled thread; the outcome handlers run on the event thread. */
public class ProgressManager {
  private static final ProgressManager instance = new ProgressManager();
  public static ProgressManager getInstance() { return instance; }
  /**
   * Does nothing in this stub; in the IntelliJ Platform it throws ProcessCanceledException when
   * the current thread's progress indicator has been cancelled.
   */
  public static void checkCanceled() { }

  public void run(Task task) {
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      Indicator indicator = new Indicator();
      try {
        task.run(indicator);
        ApplicationManager.getApplication().invokeLater(indicator.isCanceled() ? task::onCancel : task::onSuccess);
      }
      catch (ProcessCanceledException e) { ApplicationManager.getApplication().invokeLater(task::onCancel); }
      catch (Throwable e) { ApplicationManager.getApplication().invokeLater(() -> task.onThrowable(e)); }
    });
  }

  private static final class Indicator implements ProgressIndicator {
    private volatile boolean canceled;
    @Override public void checkCanceled() { if (canceled) throw new ProcessCanceledException(); }
    @Override public boolean isCanceled() { return canceled; }
    @Override public void cancel() { canceled = true; }
    @Override public void setText(String text) { }
    @Override public void setFraction(double fraction) { }
    @Override public void setIndeterminate(boolean indeterminate) { }
  }
}
