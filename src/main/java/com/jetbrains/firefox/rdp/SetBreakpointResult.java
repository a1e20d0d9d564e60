/*
 * Breakpoint reply: the breakpoint's actor string, plus an actualLocation that may be absent and
 * then null.
 */
package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jsonProtocol.Optional;

public interface SetBreakpointResult {
  String actor();

  @Optional
  @Nullable
  Location actualLocation();
}
