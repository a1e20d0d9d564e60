// Stand-in for the IDE host platform's IdeFocusManager.
package com.intellij.openapi.wm;

/** The stand-in has no project frames: there is no last focused frame. */
public class IdeFocusManager {
  private static final IdeFocusManager instance = new IdeFocusManager();
  public static IdeFocusManager getGlobalInstance() { return instance; }
  public IdeFrame getLastFocusedFrame() { return null; }
}
