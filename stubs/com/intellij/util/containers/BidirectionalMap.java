// Stand-in for the IDE host platform's BidirectionalMap.
package com.intellij.util.containers;

import java.util.*;

public class BidirectionalMap<K, V> extends HashMap<K, V> {
  private final Map<V, List<K>> valueToKeys = new HashMap<>();
  @Override public V put(K key, V value) {
    V old = super.put(key, value);
    if (old != null) removeKey(old, key);
    valueToKeys.computeIfAbsent(value, v -> new ArrayList<>()).add(key);
    return old;
  }
  @Override public V remove(Object key) {
    @SuppressWarnings("unchecked") V old = super.remove(key);
    if (old != null) removeKey(old, key);
    return old;
  }
  private void removeKey(V value, Object key) {
    List<K> keys = valueToKeys.get(value);
    if (keys != null) { keys.remove(key); if (keys.isEmpty()) valueToKeys.remove(value); }
  }
  @Override public boolean containsValue(Object value) { return valueToKeys.containsKey(value); }
  public List<K> getKeysByValue(V value) { return valueToKeys.get(value); }
  public List<K> removeValue(V value) {
    List<K> keys = valueToKeys.remove(value);
    if (keys != null) for (K k : keys) super.remove(k);
    return keys;
  }
  @Override public void clear() { super.clear(); valueToKeys.clear(); }
}
