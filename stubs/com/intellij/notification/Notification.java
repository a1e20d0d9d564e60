// Stand-in for the IDE host platform's Notification.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/** A notification: shown by printing its title and text (markup removed). */
public class Notification {
  private final String groupId, title, content;
  private final NotificationType type;
  private final NotificationListener listener;
  private boolean expired;
  public Notification(String groupId, String title, String content, NotificationType type, NotificationListener listener) {
    this.groupId = groupId; this.title = title; this.content = content; this.type = type; this.listener = listener;
  }
  public String getGroupId() { return groupId; }
  public String getTitle() { return title; }
  public String getContent() { return content; }
  public NotificationType getType() { return type; }
  public NotificationListener getListener() { return listener; }
  /**
   * This stub only prints the group, type, title and content with tags stripped to standard
   * output, whereas the platform's notify hands the notification to the IDE, which shows it to the
   * user.
   */
  public void notify(Project project) {
    System.out.println("[" + groupId + "] " + type + ": " + (title == null || title.isEmpty() ? "" : title + " - ") + content.replaceAll("<[^>]*>", ""));
  }
  public void expire() { expired = true; }
  public boolean isExpired() { return expired; }
}
