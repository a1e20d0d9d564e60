// Stand-in for the IDE host platform's StartupActivity.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {
  void runActivity(Project project);

  /** Run on a pooled thread after the project opens. */
  interface Background extends StartupActivity {
  }
}
