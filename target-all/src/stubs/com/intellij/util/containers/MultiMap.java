// Stand-in for the IDE host platform's MultiMap.
package com.intellij.util.containers;

import java.util.*;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map;
  public MultiMap() { this(new HashMap<>()); }
  private MultiMap(Map<K, Collection<V>> map) { this.map = map; }
  public static <K, V> MultiMap<K, V> createLinked() { return new MultiMap<>(new LinkedHashMap<>()); }
  public static <K, V> MultiMap<K, V> createSmart() { return new MultiMap<>(); }
  public static <K, V> MultiMap<K, V> create() { return new MultiMap<>(); }
  public void putValue(K key, V value) { map.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }
  public Collection<V> get(K key) { Collection<V> c = map.get(key); return c == null ? Collections.emptyList() : c; }
  public Set<K> keySet() { return map.keySet(); }
  public Set<Map.Entry<K, Collection<V>>> entrySet() { return map.entrySet(); }
  public Collection<? extends V> values() { List<V> all = new ArrayList<>(); for (Collection<V> c : map.values()) all.addAll(c); return all; }
  public Collection<V> remove(K key) { return map.remove(key); }
  public boolean remove(K key, V value) { Collection<V> c = map.get(key); return c != null && c.remove(value); }
  public boolean containsKey(K key) { return map.containsKey(key); }
  public boolean isEmpty() { return map.isEmpty(); }
  public int size() { return map.size(); }
  public void clear() { map.clear(); }
}
