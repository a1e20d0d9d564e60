// Stand-in for the IDE host platform's ThreeState.
package com.intellij.util;

public enum ThreeState {
  YES, NO, UNSURE;
  public static ThreeState fromBoolean(boolean value) { return value ? YES : NO; }
  public boolean toBoolean() { return this == YES; }
}
