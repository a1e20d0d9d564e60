// Stand-in for the IDE host platform's ExpandMacroToPathMap.
package com.intellij.openapi.components;

import java.util.LinkedHashMap;
import java.util.Map;

/** Replaces $NAME$ macros with paths. */
public class ExpandMacroToPathMap {
  private final Map<String, String> macros = new LinkedHashMap<>();
  public void addMacroExpand(String macroName, String path) { macros.put(macroName, path); }
  public String substitute(String text, boolean caseSensitive) {
    for (Map.Entry<String, String> e : macros.entrySet()) {
      String macro = "$" + e.getKey() + "$";
      text = caseSensitive ? text.replace(macro, e.getValue()) : text.replaceAll("(?i)" + java.util.regex.Pattern.quote(macro), java.util.regex.Matcher.quoteReplacement(e.getValue()));
    }
    return text;
  }
}
