// Stand-in for the IDE host platform's SmartHashSet.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.HashSet;

public class SmartHashSet<T> extends HashSet<T> {
  public SmartHashSet() { }
  public SmartHashSet(Collection<? extends T> c) { super(c); }
}
