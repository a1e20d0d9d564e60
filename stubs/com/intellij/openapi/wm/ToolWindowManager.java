// Stand-in for the IDE host platform's ToolWindowManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;

/** Balloons over a tool window are printed. */
public class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) { return project.getService(ToolWindowManager.class); }
  public void notifyByBalloon(String toolWindowId, MessageType type, String htmlBody) { System.out.println("[" + toolWindowId + "] " + type + ": " + htmlBody.replaceAll("<[^>]*>", "")); }
  /**
   * Drops the icon and hyperlink listener, so links cannot be clicked.
   */
  public void notifyByBalloon(String toolWindowId, MessageType type, String htmlBody, javax.swing.Icon icon, javax.swing.event.HyperlinkListener listener) { notifyByBalloon(toolWindowId, type, htmlBody); }
}
