package com.jetbrains.firefox.rdp;

/**
 * The value a getter without side effects returned, sent beside the object's own properties.
 */
public interface SafeGetterValue extends ValueHolder {
  /**
   * These are the same flags a descriptor has, but there are no get or set accessors.
   */
  boolean configurable();

  boolean enumerable();

  boolean writable();
}
