package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;

/**
 * A property's descriptor: a data property carries value, an accessor property get and set.
 */
public interface PropertyDescriptor extends ValueHolder {
  boolean configurable();

  boolean enumerable();

  boolean writable();

  /**
   * Get and set are null for a data property, which carries value instead.
   */
  @Nullable
  Grip get();

  @Nullable
  Grip set();
}
