package com.jetbrains.firefox.rdp;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The names bound in an environment: arguments as a list of one-entry maps, in parameter order, and the other
 * variables as one map.
 */
public interface Bindings {
  /**
   * Null when the bindings had no "arguments" key. The same holds for variables and its key.
   */
  @Nullable
  List<Map<String, PropertyDescriptor>> arguments();

  @Nullable
  Map<String, PropertyDescriptor> variables();
}
