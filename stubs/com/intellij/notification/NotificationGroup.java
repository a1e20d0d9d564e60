// Stand-in for the IDE host platform's NotificationGroup.
package com.intellij.notification;

import com.intellij.openapi.ui.MessageType;

public class NotificationGroup {
  private final String displayId;
  private final NotificationDisplayType displayType;
  public NotificationGroup(String displayId, NotificationDisplayType displayType, boolean logByDefault) { this.displayId = displayId; this.displayType = displayType; }
  /**
   * The toolWindowId argument is ignored in this stub, while the platform's group keeps it so its
   * notifications are shown in that tool window.
   */
  public static NotificationGroup toolWindowGroup(String displayId, String toolWindowId) { return new NotificationGroup(displayId, NotificationDisplayType.TOOL_WINDOW, true); }
  public static NotificationGroup toolWindowGroup(String displayId, String toolWindowId, boolean logByDefault) { return new NotificationGroup(displayId, NotificationDisplayType.TOOL_WINDOW, logByDefault); }
  public String getDisplayId() { return displayId; }
  public Notification createNotification(String title, String content, NotificationType type, NotificationListener listener) { return new Notification(displayId, title, content, type, listener); }
  public Notification createNotification(String content, MessageType type) {
    NotificationType t = type == MessageType.ERROR ? NotificationType.ERROR : type == MessageType.WARNING ? NotificationType.WARNING : NotificationType.INFORMATION;
    return new Notification(displayId, "", content, t, null);
  }
}
