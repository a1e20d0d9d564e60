// Stand-in for the IDE host platform's Condition.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
