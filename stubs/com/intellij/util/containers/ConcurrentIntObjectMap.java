// Stand-in for the IDE host platform's ConcurrentIntObjectMap.
package com.intellij.util.containers;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentIntObjectMap<V> {
  private final ConcurrentHashMap<Integer, V> map = new ConcurrentHashMap<>();
  public V get(int key) { return map.get(key); }
  public V put(int key, V value) { return map.put(key, value); }
  public V putIfAbsent(int key, V value) { return map.putIfAbsent(key, value); }
  public V remove(int key) { return map.remove(key); }
  public boolean containsKey(int key) { return map.containsKey(key); }
  public void clear() { map.clear(); }
  public int size() { return map.size(); }
  public boolean isEmpty() { return map.isEmpty(); }
  public Enumeration<V> elements() { return map.elements(); }
  public Collection<V> values() { return map.values(); }
}
