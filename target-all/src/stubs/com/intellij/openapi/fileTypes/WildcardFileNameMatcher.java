// Stand-in for the IDE host platform's WildcardFileNameMatcher.
package com.intellij.openapi.fileTypes;

import java.util.regex.Pattern;

/** Matches names against a pattern with * and ? wildcards. */
public class WildcardFileNameMatcher implements FileNameMatcher {
  private final String pattern;
  private final Pattern regex;
  public WildcardFileNameMatcher(String pattern) {
    this.pattern = pattern;
    StringBuilder sb = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      if (c == '*') sb.append(".*");
      else if (c == '?') sb.append('.');
      else sb.append(Pattern.quote(String.valueOf(c)));
    }
    regex = Pattern.compile(sb.toString());
  }
  @Override public boolean accept(String fileName) { return regex.matcher(fileName).matches(); }
  @Override public String getPresentableString() { return pattern; }
}
