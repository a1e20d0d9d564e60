// Stand-in for the IDE host platform's ParametersListUtil.
package com.intellij.util.execution;

import java.util.ArrayList;
import java.util.List;

/** Splits a command-line string on spaces, keeping double-quoted parts together. */
public class ParametersListUtil {
  public static List<String> parse(String s) {
    List<String> result = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    boolean quoted = false, any = false;
    for (char c : s.toCharArray()) {
      if (c == '"') { quoted = !quoted; any = true; }
      else if (c == ' ' && !quoted) { if (any) result.add(cur.toString()); cur.setLength(0); any = false; }
      else { cur.append(c); any = true; }
    }
    if (any) result.add(cur.toString());
    return result;
  }
}
