package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;

/**
 * A stack frame: where it stands, its receiver and its environment chain.
 */
public interface Frame {
  String actor();

  /**
   * Each frame has its scope chain, starting at the innermost environment.
   */
  Environment environment();

  /**
   * "this".
   */
  Grip receiver();

  @Nullable
  SourceYetAnotherPoorFirefoxRdpStructure source();

  Location where();

  interface SourceYetAnotherPoorFirefoxRdpStructure {
    String actor();
  }

  /**
   * A scope: a function's ("function"), a block's, or an object's ("object" for the global one, "with").
   */
  interface Environment {
    String actor();

    Type type();

    @Nullable
    Bindings bindings();

    @Nullable
    Function function();

    @Nullable
    Grip object();

    /**
     * The chain ends where parent is null, so any walk up from environment() must stop there.
     */
    @Nullable
    Environment parent();

    enum Type {
      FUNCTION, OBJECT, WITH, BLOCK, NO_ENUM_CONST
    }
  }

  interface Function {
    @Nullable
    String name();

    @Nullable
    String displayName();

    @Nullable
    String userDisplayName();
  }
}
