/*
 * Script source entry: its actor, a black-box flag, and a url that may be null.
 */
package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jsonProtocol.Optional;

public interface Source {
  String actor();

  @Optional
  @Nullable
  String url();

  boolean isBlackBoxed();
}
