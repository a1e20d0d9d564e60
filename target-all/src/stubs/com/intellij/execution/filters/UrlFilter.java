// Stand-in for the IDE host platform's UrlFilter.
package com.intellij.execution.filters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Makes URLs in console lines into links. */
public class UrlFilter implements Filter {
  private static final Pattern URL = Pattern.compile("\\b(https?|file)://[^\\s\"'<>]+");
  @Override public Result applyFilter(String line, int entireLength) {
    Matcher m = URL.matcher(line);
    if (!m.find()) return null;
    int offset = entireLength - line.length();
    String url = m.group();
    return new Result(offset + m.start(), offset + m.end(), project -> com.intellij.ide.BrowserUtil.browse(url));
  }
}
