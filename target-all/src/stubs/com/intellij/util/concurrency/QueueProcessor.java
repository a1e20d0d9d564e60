// Stand-in for the IDE host platform's QueueProcessor.
package com.intellij.util.concurrency;

import com.intellij.openapi.util.Condition;
import java.util.ArrayDeque;
import java.util.concurrent.*;

/** Processes queued items one at a time on a pooled thread, in order, unless the condition says the queue is dead. */
public class QueueProcessor<T> {
  private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "QueueProcessor"); t.setDaemon(true); return t; });
  private final java.util.function.Consumer<T> processor;
  private final Condition<?> deathCondition;
  private final ArrayDeque<T> queue = new ArrayDeque<>();
  private boolean running;

  public QueueProcessor(java.util.function.Consumer<T> processor, Condition<?> deathCondition) {
    this.processor = processor;
    this.deathCondition = deathCondition;
  }

  public void add(T item) {
    synchronized (queue) {
      queue.add(item);
      if (running) return;
      running = true;
    }
    POOL.execute(this::drain);
  }

  @SuppressWarnings("unchecked")
  private void drain() {
    while (true) {
      T item;
      synchronized (queue) {
        item = queue.poll();
        if (item == null || ((Condition<Object>)deathCondition).value(null)) { queue.clear(); running = false; return; }
      }
      processor.accept(item);
    }
  }

  public void clear() { synchronized (queue) { queue.clear(); } }
}
