// Stand-in for the IDE host platform's SystemProperties.
package com.intellij.util;

public class SystemProperties {
  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String v = System.getProperty(key);
    return v == null ? defaultValue : Boolean.parseBoolean(v);
  }
  public static String getUserHome() { return System.getProperty("user.home"); }
}
