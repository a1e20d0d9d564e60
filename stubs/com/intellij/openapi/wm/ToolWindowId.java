// Stand-in for the IDE host platform's ToolWindowId.
package com.intellij.openapi.wm;

public interface ToolWindowId {
  String DEBUG = "Debug";
  String RUN = "Run";
}
