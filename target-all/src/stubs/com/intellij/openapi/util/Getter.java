// Stand-in for the IDE host platform's Getter.
package com.intellij.openapi.util;

public interface Getter<T> {
  T get();
}
