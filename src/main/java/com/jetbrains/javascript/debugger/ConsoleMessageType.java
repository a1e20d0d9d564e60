/*
 * Console message severities with numeric ids; find returns the matching constant, or null for an
 * unknown id such as 3.
 */
package com.jetbrains.javascript.debugger;

import org.jetbrains.annotations.Nullable;

public enum ConsoleMessageType {
  ERROR(2),
  WARNING(1),
  INFO(0);

  private final int id;

  ConsoleMessageType(int id) {
    this.id = id;
  }

  @Nullable
  public static ConsoleMessageType find(int id) {
    for (ConsoleMessageType type : values()) {
      if (type.id == id) {
        return type;
      }
    }

    return null;
  }
}
