// Stand-in for the IDE host platform's SuspendPolicy.
package com.intellij.xdebugger.breakpoints;

public enum SuspendPolicy {
  ALL, THREAD, NONE
}
