// Replacement of the script-debugger library: a variable scope of a call frame or a function.
package org.jetbrains.debugger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Scope {
  enum Type {
    GLOBAL, LOCAL, WITH, CLOSURE, CATCH, LIBRARY, CLASS, INSTANCE, BLOCK, SCRIPT, UNKNOWN
  }

  @NotNull
  Type getType();

  /** Class name of the scope object, or the function name; null if unknown. */
  @Nullable
  String getDescription();

  @NotNull
  VariablesHost<?> getVariablesHost();

  default boolean isGlobal() {
    return getType() == Type.GLOBAL || getType() == Type.LIBRARY;
  }
}
