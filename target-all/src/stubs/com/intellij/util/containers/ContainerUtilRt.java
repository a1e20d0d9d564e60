// Stand-in for the IDE host platform's ContainerUtilRt.
package com.intellij.util.containers;

import java.util.*;

public class ContainerUtilRt {
  public static <T> ArrayList<T> newArrayList() { return new ArrayList<>(); }
  @SafeVarargs public static <T> ArrayList<T> newArrayList(T... items) { return new ArrayList<>(Arrays.asList(items)); }
}
