// Replacement of the script-debugger library: a promise consumer skipped once its node is obsolete.
package org.jetbrains.concurrency;

import com.intellij.util.Consumer;

public abstract class ObsolescentConsumer<T> implements Consumer<T>, Obsolescent {
  private final Obsolescent obsolescent;

  protected ObsolescentConsumer(Obsolescent obsolescent) {
    this.obsolescent = obsolescent;
  }

  @Override
  public boolean isObsolete() {
    return obsolescent.isObsolete();
  }
}
