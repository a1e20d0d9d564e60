// Stand-in for the IDE host platform's URLUtil.
package com.intellij.util.io;

import java.util.regex.Pattern;

public class URLUtil {
  public static final String SCHEME_SEPARATOR = "://";
  public static final Pattern DATA_URI_PATTERN = Pattern.compile("data:([^,;]+/[^,;]+)(;charset[=:][^,;]+)?(;base64)?,(.+)", Pattern.DOTALL);
  public static boolean containsScheme(String url) { return url.indexOf(SCHEME_SEPARATOR) > 0; }
  public static boolean isDataUri(String url) { return url.startsWith("data:"); }
}
