// Stand-in for the host JavaScript plug-in's DialectOptionHolder.
package com.intellij.lang.javascript;

public class DialectOptionHolder {
  public static final DialectOptionHolder ECMA_6 = new DialectOptionHolder("ES6");
  private final String name;
  private DialectOptionHolder(String name) { this.name = name; }
  @Override public String toString() { return name; }
}
