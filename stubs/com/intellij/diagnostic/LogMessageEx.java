// Stand-in for the IDE host platform's LogMessageEx.
package com.intellij.diagnostic;

/** An error report: the message, the details and the attachments joined into one text for the log. */
public class LogMessageEx {
  public static String createEvent(String userMessage, String details, Attachment... attachments) {
    StringBuilder sb = new StringBuilder(userMessage).append('\n').append(details);
    for (Attachment a : attachments) sb.append("\n--- ").append(a.getPath()).append(" ---\n").append(a.getContent());
    return sb.toString();
  }
}
