// Stand-in for the IDE host platform's Application.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import java.awt.EventQueue;
import java.util.concurrent.*;

/** The one application: pooled threads for background work, the Swing event thread for UI work. */
public class Application implements Disposable {
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "ApplicationImpl pooled thread");
    t.setDaemon(true);
    return t;
  });

  public Future<?> executeOnPooledThread(Runnable action) { return pool.submit(action); }
  public <T> Future<T> executeOnPooledThread(Callable<T> action) { return pool.submit(action); }
  public void invokeLater(Runnable runnable) { EventQueue.invokeLater(runnable); }
  public void invokeLater(Runnable runnable, ModalityState state) { EventQueue.invokeLater(runnable); }
  public void invokeLater(Runnable runnable, Condition<?> expired) {
    EventQueue.invokeLater(() -> { if (!expired.value(null)) runnable.run(); });
  }
  public void invokeLater(Runnable runnable, ModalityState state, Condition<?> expired) { invokeLater(runnable, expired); }
  public void invokeAndWait(Runnable runnable) {
    if (isDispatchThread()) { runnable.run(); return; }
    try { EventQueue.invokeAndWait(runnable); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    catch (java.lang.reflect.InvocationTargetException e) { throw new RuntimeException(e.getCause()); }
  }
  public void invokeAndWait(Runnable runnable, ModalityState state) { invokeAndWait(runnable); }
  public boolean isDispatchThread() { return EventQueue.isDispatchThread(); }
  public boolean isUnitTestMode() { return Boolean.getBoolean("idea.is.unit.test"); }
  public boolean isHeadlessEnvironment() { return java.awt.GraphicsEnvironment.isHeadless(); }
  public boolean isDisposed() { return false; }
  public void assertIsDispatchThread() { }
  public void assertReadAccessAllowed() { }
  public void runReadAction(Runnable action) { action.run(); }
  public <T> T runReadAction(Computable<T> computation) { return computation.compute(); }
  public void runWriteAction(Runnable action) { action.run(); }
  public <T> T runWriteAction(Computable<T> computation) { return computation.compute(); }
  public void saveAll() { }
  @Override public void dispose() { pool.shutdownNow(); }
}
