// Stand-in for the IDE host platform's Separator.
package com.intellij.openapi.actionSystem;

public final class Separator extends AnAction {
  private static final Separator instance = new Separator();
  public static Separator getInstance() { return instance; }
  @Override public void actionPerformed(AnActionEvent e) { }
}
