// Stand-in for the IDE host platform's MessageType.
package com.intellij.openapi.ui;

public class MessageType {
  public static final MessageType ERROR = new MessageType("Error");
  public static final MessageType WARNING = new MessageType("Warning");
  public static final MessageType INFO = new MessageType("Info");
  private final String name;
  /**
   * Carries only a name in this stub; the platform's message types also hold an icon and colours.
   */
  private MessageType(String name) { this.name = name; }
  @Override public String toString() { return name; }
}
