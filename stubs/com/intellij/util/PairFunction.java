// Stand-in for the IDE host platform's PairFunction.
package com.intellij.util;

public interface PairFunction<A, B, R> {
  R fun(A a, B b);
}
