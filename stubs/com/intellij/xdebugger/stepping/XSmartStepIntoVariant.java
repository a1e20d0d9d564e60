// Stand-in for the IDE host platform's XSmartStepIntoVariant.
package com.intellij.xdebugger.stepping;

import javax.swing.Icon;

public abstract class XSmartStepIntoVariant {
  public Icon getIcon() { return null; }
  public abstract String getText();
}
