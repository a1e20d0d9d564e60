// Stand-in for the IDE host platform's XValuePlace.
package com.intellij.xdebugger.frame;

public enum XValuePlace {
  TREE, TOOLTIP
}
