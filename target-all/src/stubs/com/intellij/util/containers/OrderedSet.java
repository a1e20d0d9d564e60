// Stand-in for the IDE host platform's OrderedSet.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;

/** A list that keeps insertion order and drops repeated elements. */
public class OrderedSet<T> extends ArrayList<T> {
  public OrderedSet() { }
  public OrderedSet(Collection<? extends T> c) { addAll(c); }
  @Override public boolean add(T t) { return !contains(t) && super.add(t); }
  @Override public boolean addAll(Collection<? extends T> c) { boolean changed = false; for (T t : c) changed |= add(t); return changed; }
}
