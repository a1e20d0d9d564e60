package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;

/**
 * Reply to a prototype request.
 */
public interface PrototypeResult {
  /**
   * The reply may hold no prototype, so callers must check for null.
   */
  @Nullable
  Grip prototype();
}
