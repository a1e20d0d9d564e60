package com.jetbrains.firefox.rdp;

import com.google.gson.stream.JsonToken;
import org.jetbrains.annotations.Nullable;

/**
 * A value as the protocol sends it: an object grip, or a JSON scalar kept as text with its token type.
 */
public interface ValueHolder {
  @Nullable
  Grip value();

  /**
   * The scalar is kept as text, and primitiveValueType tells how to read it, such as NUMBER or
   * STRING.
   */
  @Nullable
  String primitiveValue();

  @Nullable
  JsonToken primitiveValueType();
}
