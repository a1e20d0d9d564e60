// Stand-in for the IDE host platform's ContainerUtil.
package com.intellij.util.containers;

import java.util.*;
import java.util.concurrent.*;

public class ContainerUtil extends ContainerUtilRt {
  public static <K, V> ConcurrentMap<K, V> newConcurrentMap() { return new ConcurrentHashMap<>(); }
  public static <T> Set<T> newConcurrentSet() { return ConcurrentHashMap.newKeySet(); }
  public static <K, V> HashMap<K, V> newHashMap() { return new HashMap<>(); }
  public static <T> List<T> createLockFreeCopyOnWriteList() { return new CopyOnWriteArrayList<>(); }
  public static <V> ConcurrentIntObjectMap<V> createConcurrentIntObjectMap() { return new ConcurrentIntObjectMap<>(); }
  public static <T> T getFirstItem(Collection<T> items) { return items == null || items.isEmpty() ? null : items.iterator().next(); }
  public static <T> T getFirstItem(List<T> items) { return items == null || items.isEmpty() ? null : items.get(0); }
  public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
  public static <T, C extends Collection<T>> C nullize(C c) { return c == null || c.isEmpty() ? null : c; }
  public static <T> void addAll(Collection<T> to, T[] items) { Collections.addAll(to, items); }
  public static <T> void addAll(Collection<T> to, Iterable<? extends T> items) { for (T t : items) to.add(t); }
}
