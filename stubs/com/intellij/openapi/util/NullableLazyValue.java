// Stand-in for the IDE host platform's NullableLazyValue.
package com.intellij.openapi.util;

public abstract class NullableLazyValue<T> {
  private boolean computed;
  private T value;
  protected abstract T compute();
  public synchronized T getValue() { if (!computed) { value = compute(); computed = true; } return value; }
}
