// Stand-in for the IDE host platform's ProjectUtil.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public class ProjectUtil {
  /** Brings the project's window to front; the stand-in prints it. */
  public static void focusProjectWindow(Project project, boolean stealFocusIfAppInactive) { System.out.println("Focus project window: " + project.getName()); }
}
