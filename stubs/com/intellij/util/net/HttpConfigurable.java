// Stand-in for the IDE host platform's HttpConfigurable.
package com.intellij.util.net;

public class HttpConfigurable {
  public static final int CONNECTION_TIMEOUT = 10000;
  public static final int READ_TIMEOUT = 60000;
}
