// Stand-in for the IDE host platform's ApplicationManager.
package com.intellij.openapi.application;

public class ApplicationManager {
  private static final Application application = new Application();
  public static Application getApplication() { return application; }
}
