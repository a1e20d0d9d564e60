// Stand-in for the IDE host platform's RunContentManager.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shown run/debug tabs: kept in a list; the host example prints when one comes or goes. */
public class RunContentManager {
  private final List<RunContentDescriptor> shown = new CopyOnWriteArrayList<>();
  public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
    shown.add(descriptor);
    System.out.println("[" + executor.getId() + "] tab shown: " + descriptor.getDisplayName());
  }
  public boolean removeRunContent(Executor executor, RunContentDescriptor descriptor) {
    boolean removed = shown.remove(descriptor);
    if (removed) System.out.println("[" + executor.getId() + "] tab closed: " + descriptor.getDisplayName());
    return removed;
  }
  public List<RunContentDescriptor> getAllDescriptors() { return shown; }
}
