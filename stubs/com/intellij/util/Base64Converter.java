// Stand-in for the IDE host platform's Base64Converter.
package com.intellij.util;

import java.nio.charset.StandardCharsets;

public class Base64Converter {
  public static String decode(String s) { return new String(java.util.Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8); }
  public static String encode(String s) { return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
}
