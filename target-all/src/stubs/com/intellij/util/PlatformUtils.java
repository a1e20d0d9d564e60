// Stand-in for the IDE host platform's PlatformUtils.
package com.intellij.util;

/** The host example is a plain IDE, not one of the named product editions. */
public class PlatformUtils {
  public static String getPlatformPrefix() { return System.getProperty("idea.platform.prefix", "Idea"); }
  public static boolean isWebStorm() { return "WebStorm".equals(getPlatformPrefix()); }
}
