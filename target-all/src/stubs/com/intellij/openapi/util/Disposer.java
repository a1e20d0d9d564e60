// Stand-in for the IDE host platform's Disposer.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;
import java.util.*;

/** Parent-child disposal tree: disposing a parent disposes its children first, newest first. */
public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  public static synchronized void register(Disposable parent, Disposable child) {
    if (disposed.contains(parent)) { dispose(child); return; }
    children.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
  }

  public static boolean isDisposed(Disposable d) { synchronized (Disposer.class) { return disposed.contains(d); } }

  public static void dispose(Disposable d) {
    List<Disposable> list;
    synchronized (Disposer.class) {
      if (!disposed.add(d)) return;
      list = children.remove(d);
      for (List<Disposable> l : children.values()) l.remove(d);
    }
    if (list != null) for (int i = list.size() - 1; i >= 0; i--) dispose(list.get(i));
    d.dispose();
  }
}
