// Stand-in for the IDE host platform's PairProcessor.
package com.intellij.util;

public interface PairProcessor<A, B> {
  boolean process(A a, B b);
}
