// Stand-in for the IDE host platform's BrowserFamily.
package com.intellij.ide.browsers;

public enum BrowserFamily {
  CHROME("Chrome", "chromium"), FIREFOX("Firefox", "firefox"), SAFARI("Safari", "safari"), OPERA("Opera", "opera"), EXPLORER("Internet Explorer", "iexplore");

  private final String name, executableName;
  BrowserFamily(String name, String executableName) { this.name = name; this.executableName = executableName; }
  public String getName() { return name; }
  public String getExecutionPath() { return executableName; }
  @Override public String toString() { return name; }
}
