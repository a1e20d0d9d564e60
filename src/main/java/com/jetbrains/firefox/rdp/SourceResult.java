/*
 * Reply that carries source text; contentType may be absent and then null.
 */
package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jsonProtocol.Optional;

public interface SourceResult {
  String source();

  @Optional
  @Nullable
  String contentType();
}
