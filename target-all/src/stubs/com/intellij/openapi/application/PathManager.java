// Stand-in for the IDE host platform's PathManager.
package com.intellij.openapi.application;

import java.io.File;

/** Host folders, under the system property idea.home (default: a folder in the temp directory). */
public class PathManager {
  private static String home() { return System.getProperty("idea.home", new File(System.getProperty("java.io.tmpdir"), "js-debugger-host").getPath()); }
  public static String getConfigPath() { return System.getProperty("idea.config.path", home() + File.separator + "config"); }
  public static String getSystemPath() { return System.getProperty("idea.system.path", home() + File.separator + "system"); }
  public static String getPreInstalledPluginsPath() { return System.getProperty("idea.plugins.path", home() + File.separator + "plugins"); }
  public static String getHomePath() { return home(); }
  public static String getTempPath() { return getSystemPath() + File.separator + "tmp"; }
}
