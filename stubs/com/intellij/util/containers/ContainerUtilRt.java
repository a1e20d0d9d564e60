// Stand-in for the IDE host platform's ContainerUtilRt.
package com.intellij.util.containers;

import java.util.*;

public class ContainerUtilRt {
  public static <T> ArrayList<T> newArrayList() { return new ArrayList<>(); }
  public static <T> ArrayList<T> newArrayList(Iterable<? extends T> items) { ArrayList<T> list = new ArrayList<>(); for (T item : items) list.add(item); return list; }
  @SafeVarargs public static <T> ArrayList<T> newArrayList(T... items) { return new ArrayList<>(Arrays.asList(items)); }
}
