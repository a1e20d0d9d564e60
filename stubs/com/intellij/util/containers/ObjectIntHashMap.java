// Stand-in for the IDE host platform's ObjectIntHashMap.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.Set;

/** Object to int map; get answers -1 for a missing key. */
public class ObjectIntHashMap<K> {
  private final HashMap<K, Integer> map = new HashMap<>();
  public ObjectIntHashMap() { }
  public ObjectIntHashMap(int initialCapacity) { }
  public int get(K key) { Integer v = map.get(key); return v == null ? -1 : v; }
  public int get(K key, int defaultValue) { Integer v = map.get(key); return v == null ? defaultValue : v; }
  public int put(K key, int value) { Integer v = map.put(key, value); return v == null ? -1 : v; }
  public boolean containsKey(K key) { return map.containsKey(key); }
  public Set<K> keySet() { return map.keySet(); }
  public int size() { return map.size(); }
  public boolean isEmpty() { return map.isEmpty(); }
}
