// Stand-in for the IDE host platform's ExpandMacroToPathMap.
package com.intellij.openapi.components;

import java.util.LinkedHashMap;
import java.util.Map;

/** Replaces $NAME$ macros with their paths. */
public class ExpandMacroToPathMap {
  private final Map<String, String> macros = new LinkedHashMap<>();
  public void addMacroExpand(String macroName, String path) { if (path != null) macros.put(macroName, path); }
  public String substitute(String text, boolean caseSensitive) {
    if (text == null) return null;
    for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("$" + e.getKey() + "$", e.getValue());
    return text;
  }
}
