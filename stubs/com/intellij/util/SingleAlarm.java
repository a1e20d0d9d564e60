// Stand-in for the IDE host platform's SingleAlarm.
package com.intellij.util;

import com.intellij.openapi.Disposable;

/** An alarm for one task: each request replaces the pending one. */
public class SingleAlarm extends Alarm {
  private final Runnable task;
  private final int delay;

  public SingleAlarm(Runnable task, int delay) { this(task, delay, ThreadToUse.SWING_THREAD, null); }
  public SingleAlarm(Runnable task, int delay, Disposable parent) { this(task, delay, ThreadToUse.SWING_THREAD, parent); }
  public SingleAlarm(Runnable task, int delay, ThreadToUse threadToUse, Disposable parent) {
    super(threadToUse, parent);
    this.task = task;
    this.delay = delay;
  }
  /**
   * Each call adds a run here; the platform's SingleAlarm keeps only one pending.
   */
  public void request() { addRequest(task, delay); }
  public void cancelAndRequest() { cancelAllRequests(); request(); }
}
