// Stand-in for the IDE host platform's IdeFrame.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface IdeFrame {
  Project getProject();
}
