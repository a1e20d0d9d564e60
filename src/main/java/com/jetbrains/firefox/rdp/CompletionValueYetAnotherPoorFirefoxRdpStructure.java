package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;

/**
 * How an evaluated frame finished: the returned value ("return"), the thrown one ("throw"), or terminated.
 */
public interface CompletionValueYetAnotherPoorFirefoxRdpStructure extends ValueHolder {
  /**
   * Null when the completion has no "throw" key.
   */
  @Nullable
  Grip exception();

  boolean terminated();
}
