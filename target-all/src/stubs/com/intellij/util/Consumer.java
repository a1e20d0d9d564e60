// Stand-in for the IDE host platform's Consumer.
package com.intellij.util;

public interface Consumer<T> {
  void consume(T t);
}
