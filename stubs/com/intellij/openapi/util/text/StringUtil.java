// Stand-in for the IDE host platform's StringUtil.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
  public static boolean isEmptyOrSpaces(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
  public static String nullize(String s) { return isEmpty(s) ? null : s; }
  public static String nullize(String s, boolean nullizeSpaces) { return (nullizeSpaces ? isEmptyOrSpaces(s) : isEmpty(s)) ? null : s; }
  public static String notNullize(String s) { return s == null ? "" : s; }
  public static int parseInt(String s, int defaultValue) {
    try { return s == null ? defaultValue : Integer.parseInt(s); } catch (NumberFormatException e) { return defaultValue; }
  }
  public static boolean startsWithChar(CharSequence s, char c) { return s != null && s.length() > 0 && s.charAt(0) == c; }
  public static boolean endsWithChar(CharSequence s, char c) { return s != null && s.length() > 0 && s.charAt(s.length() - 1) == c; }
  public static String trimEnd(String s, String suffix) { return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }
  public static String trimStart(String s, String prefix) { return s.startsWith(prefix) ? s.substring(prefix.length()) : s; }
  public static String trimMiddle(String s, int maxLength) {
    if (s.length() <= maxLength) return s;
    int head = (maxLength - 1) / 2;
    return s.substring(0, head) + "\u2026" + s.substring(s.length() - (maxLength - 1 - head));
  }
  public static String unquoteString(String s) {
    if (s.length() > 1 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0)) return s.substring(1, s.length() - 1);
    return s;
  }
  public static int compareVersionNumbers(String v1, String v2) {
    if (v1 == null) return v2 == null ? 0 : -1;
    if (v2 == null) return 1;
    String[] a = v1.split("[.\\-_]"), b = v2.split("[.\\-_]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      if (i >= a.length) return -1;
      if (i >= b.length) return 1;
      int c;
      try { c = Integer.compare(Integer.parseInt(a[i]), Integer.parseInt(b[i])); } catch (NumberFormatException e) { c = a[i].compareTo(b[i]); }
      if (c != 0) return c;
    }
    return 0;
  }
  /**
   * Apostrophes are left as they are here; the platform's method also turns them into &#39;.
   */
  public static String escapeXmlEntities(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
