// Stand-in for the IDE host platform's Language.
package com.intellij.lang;

public class Language {
  private final String id;
  protected Language(String id) { this.id = id; }
  public String getID() { return id; }
  public String getDisplayName() { return id; }
  @Override public String toString() { return "Language: " + id; }
}
