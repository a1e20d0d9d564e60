// Stand-in for the IDE host platform's TextAttributesKey.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public final class TextAttributesKey {
  private final String name;
  private final TextAttributes defaultAttributes;
  private TextAttributesKey(String name, TextAttributes defaultAttributes) { this.name = name; this.defaultAttributes = defaultAttributes; }
  public static TextAttributesKey createTextAttributesKey(String name) { return new TextAttributesKey(name, null); }
  public static TextAttributesKey createTextAttributesKey(String name, TextAttributesKey fallback) { return new TextAttributesKey(name, fallback == null ? null : fallback.defaultAttributes); }
  public static TextAttributesKey createTextAttributesKey(String name, TextAttributes defaultAttributes) { return new TextAttributesKey(name, defaultAttributes); }
  public String getExternalName() { return name; }
  public TextAttributes getDefaultAttributes() { return defaultAttributes; }
  @Override public String toString() { return name; }
}
