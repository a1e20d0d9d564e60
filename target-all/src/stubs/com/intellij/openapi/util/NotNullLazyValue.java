// Stand-in for the IDE host platform's NotNullLazyValue.
package com.intellij.openapi.util;

public abstract class NotNullLazyValue<T> {
  private T value;
  protected abstract T compute();
  public synchronized T getValue() { if (value == null) value = compute(); return value; }
}
