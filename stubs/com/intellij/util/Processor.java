// Stand-in for the IDE host platform's Processor.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
