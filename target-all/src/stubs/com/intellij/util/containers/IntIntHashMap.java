// Stand-in for the IDE host platform's IntIntHashMap.
package com.intellij.util.containers;

import java.util.HashMap;

/** int to int map; get answers -1 for a missing key. */
public class IntIntHashMap {
  private final HashMap<Integer, Integer> map = new HashMap<>();
  public int get(int key) { Integer v = map.get(key); return v == null ? -1 : v; }
  public int put(int key, int value) { Integer v = map.put(key, value); return v == null ? -1 : v; }
  public boolean containsKey(int key) { return map.containsKey(key); }
  public int size() { return map.size(); }
}
