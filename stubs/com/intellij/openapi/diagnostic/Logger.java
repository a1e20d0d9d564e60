// Stand-in for the IDE host platform's Logger.
package com.intellij.openapi.diagnostic;

import java.time.LocalTime;

/** Writes to standard error; debug lines only with -Didea.log.debug=true. */
public class Logger {
  private final String category;
  private Logger(String category) { this.category = category; }
  public static Logger getInstance(Class<?> c) { return new Logger(c.getName()); }
  public static Logger getInstance(String category) { return new Logger(category); }

  private void log(String level, Object message, Throwable t) {
    System.err.println(LocalTime.now() + " " + level + " " + category.substring(category.lastIndexOf('.') + 1) + " - " + (message == null ? "" : message));
    if (t != null) t.printStackTrace();
  }
  /**
   * One system property switches debug output for every category here, rather than per category as
   * in the platform.
   */
  public boolean isDebugEnabled() { return Boolean.getBoolean("idea.log.debug"); }
  public void debug(String message) { if (isDebugEnabled()) log("DEBUG", message, null); }
  public void debug(Throwable t) { if (isDebugEnabled()) log("DEBUG", "", t); }
  public void debug(String message, Throwable t) { if (isDebugEnabled()) log("DEBUG", message, t); }
  public void info(String message) { log("INFO", message, null); }
  public void info(Throwable t) { log("INFO", "", t); }
  public void info(String message, Throwable t) { log("INFO", message, t); }
  public void warn(String message) { log("WARN", message, null); }
  public void warn(Throwable t) { log("WARN", t.getMessage(), t); }
  public void warn(String message, Throwable t) { log("WARN", message, t); }
  /**
   * Errors only go to standard error here; the platform also passes them to the IDE's error
   * reporting and, in tests, fails the test.
   */
  public void error(String message) { log("ERROR", message, null); }
  public void error(Object message) { log("ERROR", message, null); }
  public void error(Throwable t) { log("ERROR", t.getMessage(), t); }
  public void error(String message, Throwable t) { log("ERROR", message, t); }
  public void error(String message, String... details) { log("ERROR", message + (details.length == 0 ? "" : " " + String.join("\n", details)), null); }
  public boolean assertTrue(boolean value) { if (!value) log("ERROR", "Assertion failed", new Throwable()); return value; }
  public boolean assertTrue(boolean value, Object message) { if (!value) log("ERROR", "Assertion failed: " + message, new Throwable()); return value; }
}
