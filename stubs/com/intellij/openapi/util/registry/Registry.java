// Stand-in for the IDE host platform's Registry.
package com.intellij.openapi.util.registry;

/** Registry keys read from system properties, else the caller's default. */
public class Registry {
  public static boolean is(String key, boolean defaultValue) {
    String v = System.getProperty(key);
    return v == null ? defaultValue : Boolean.parseBoolean(v);
  }
  public static boolean is(String key) { return is(key, false); }
  public static String stringValue(String key) { return System.getProperty(key, ""); }
  public static int intValue(String key, int defaultValue) { return Integer.getInteger(key, defaultValue); }
}
