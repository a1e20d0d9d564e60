// Replacement of the script-debugger library: something whose pending work may become useless.
package org.jetbrains.concurrency;

public interface Obsolescent {
  boolean isObsolete();
}
