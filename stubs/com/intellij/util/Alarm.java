// Stand-in for the IDE host platform's Alarm.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Disposer;
import javax.swing.SwingUtilities;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;

/** Runs requests after a delay, on a pooled thread or the Swing thread; cancelled when its parent is disposed. */
public class Alarm implements Disposable {
  public enum ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "Alarm"); t.setDaemon(true); return t; });
  private final ThreadToUse threadToUse;
  private final List<ScheduledFuture<?>> requests = new ArrayList<>();
  private volatile boolean disposed;

  public Alarm(Disposable parent) { this(ThreadToUse.SWING_THREAD, parent); }
  public Alarm(ThreadToUse threadToUse) { this.threadToUse = threadToUse; }
  public Alarm(ThreadToUse threadToUse, Disposable parent) {
    this.threadToUse = threadToUse;
    if (parent != null) Disposer.register(parent, this);
  }

  public void addRequest(Runnable request, long delayMillis) {
    if (disposed) return;
    synchronized (requests) {
      requests.add(TIMER.schedule(() -> {
        if (disposed) return;
        if (threadToUse == ThreadToUse.SWING_THREAD) SwingUtilities.invokeLater(request);
        else com.intellij.openapi.application.ApplicationManager.getApplication().executeOnPooledThread(request);
      }, delayMillis, TimeUnit.MILLISECONDS));
      requests.removeIf(Future::isDone);
    }
  }
  /**
   * The modality state is ignored here, so the request fires after the delay even under a modal
   * dialog; the platform Alarm holds it until that modality allows.
   */
  public void addRequest(Runnable request, long delayMillis, ModalityState modalityState) { addRequest(request, delayMillis); }
  public int cancelAllRequests() {
    synchronized (requests) {
      int n = 0;
      for (ScheduledFuture<?> f : requests) if (f.cancel(false)) n++;
      requests.clear();
      return n;
    }
  }
  public boolean isDisposed() { return disposed; }
  @Override public void dispose() { disposed = true; cancelAllRequests(); }
}
