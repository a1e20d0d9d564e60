// Stand-in for the IDE host platform's ReadAction.
package com.intellij.openapi.application;

import com.intellij.openapi.util.Computable;

/** The stand-in has no read/write lock: a read action just runs. */
public class ReadAction {
  public static AccessToken start() { return AccessToken.EMPTY_ACCESS_TOKEN; }
  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E { return action.compute(); }
  public interface ThrowableComputable<T, E extends Throwable> { T compute() throws E; }
  public static void run(Runnable action) { action.run(); }
}
