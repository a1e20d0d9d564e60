package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;

/**
 * Reply to a property request; descriptor is null when the object has no such property.
 */
public interface PropertyResult {
  /**
   * Null means the object has no such property, not that the request failed.
   */
  @Nullable
  PropertyDescriptor descriptor();
}
