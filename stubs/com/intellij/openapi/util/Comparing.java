// Stand-in for the IDE host platform's Comparing.
package com.intellij.openapi.util;

import java.util.Objects;

public class Comparing {
  public static <T> boolean equal(T a, T b) { return Objects.equals(a, b); }
  public static boolean strEqual(String a, String b) { return Objects.equals(a == null ? "" : a, b == null ? "" : b); }
}
