// Stand-in for the IDE host platform's Base64.
package com.intellij.util;

public class Base64 {
  public static byte[] decode(String s) { return java.util.Base64.getMimeDecoder().decode(s); }
  public static String encode(byte[] bytes) { return java.util.Base64.getEncoder().encodeToString(bytes); }
}
