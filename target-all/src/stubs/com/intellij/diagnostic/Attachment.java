// Stand-in for the IDE host platform's Attachment.
package com.intellij.diagnostic;

public class Attachment {
  private final String path, content;
  public Attachment(String path, String content) { this.path = path; this.content = content; }
  public String getPath() { return path; }
  public String getContent() { return content; }
}
