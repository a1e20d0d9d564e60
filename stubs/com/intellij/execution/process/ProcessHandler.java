// Stand-in for the IDE host platform's ProcessHandler.
package com.intellij.execution.process;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A running process (or a stand-in for one): start, output, termination, told to listeners. */
public abstract class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch terminated = new CountDownLatch(1);
  private volatile boolean startNotified, terminating, isTerminated;
  private volatile Integer exitCode;

  protected abstract void destroyProcessImpl();
  protected abstract void detachProcessImpl();
  public abstract boolean detachIsDefault();
  public abstract OutputStream getProcessInput();

  public void startNotify() {
    if (startNotified) return;
    startNotified = true;
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener l : listeners) l.startNotified(event);
  }
  public boolean isStartNotified() { return startNotified; }

  /**
   * Runs at once even before startNotify; the platform defers destruction until start has been
   * notified.
   */
  public void destroyProcess() {
    if (isTerminated || terminating) return;
    terminating = true;
    for (ProcessListener l : listeners) l.processWillTerminate(new ProcessEvent(this), true);
    destroyProcessImpl();
  }
  public void detachProcess() {
    if (isTerminated || terminating) return;
    terminating = true;
    for (ProcessListener l : listeners) l.processWillTerminate(new ProcessEvent(this), false);
    detachProcessImpl();
  }

  public boolean isProcessTerminated() { return isTerminated; }
  public boolean isProcessTerminating() { return terminating && !isTerminated; }
  public Integer getExitCode() { return exitCode; }
  public boolean waitFor() { try { terminated.await(); return true; } catch (InterruptedException e) { return false; } }
  public boolean waitFor(long timeoutMillis) { try { return terminated.await(timeoutMillis, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { return false; } }

  public void addProcessListener(ProcessListener listener) { listeners.add(listener); }
  public void addProcessListener(ProcessListener listener, Disposable parent) {
    listeners.add(listener);
    Disposer.register(parent, () -> listeners.remove(listener));
  }
  public void removeProcessListener(ProcessListener listener) { listeners.remove(listener); }

  public void notifyTextAvailable(String text, Key<?> outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener l : listeners) l.onTextAvailable(event, outputType);
  }
  protected void notifyProcessTerminated(int exitCode) { terminate(exitCode); }
  protected void notifyProcessDetached() { terminate(0); }
  private synchronized void terminate(int code) {
    if (isTerminated) return;
    // Forces start notification; the platform instead waits for startNotify before telling of
    // termination.
    if (!startNotified) startNotify();
    exitCode = code;
    isTerminated = true;
    ProcessEvent event = new ProcessEvent(this, null, code);
    for (ProcessListener l : listeners) l.processTerminated(event);
    terminated.countDown();
  }
}
