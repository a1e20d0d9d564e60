package com.jetbrains.firefox.rdp;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A remote value that has no JSON form of its own: an object (with its actor) or undefined, null, NaN, Infinity.
 */
public interface Grip {
  Type type();

  /**
   * Only an object grip carries an actor, so undefined, null, NaN and Infinity give null here.
   */
  @Nullable
  String actor();

  @Nullable
  String className();

  @Nullable
  String displayString();

  @Nullable
  Preview preview();

  enum Type {
    UNDEFINED, NULL, NA_N, INFINITY, OBJECT, NO_ENUM_CONST
  }

  /**
   * What the server tells of an object beforehand; length, ownPropertiesLength and timestamp are -1 when absent.
   */
  interface Preview {
    Kind kind();

    /**
     * This is -1 when absent, so it must be checked before being used as a count.
     */
    int length();

    @Nullable
    String message();

    @Nullable
    String name();

    @Nullable
    Map<String, PropertyDescriptor> ownProperties();

    int ownPropertiesLength();

    @Nullable
    Map<String, SafeGetterValue> safeGetterValues();

    long timestamp();

    enum Kind {
      DOM_NODE("DOMNode"), ARRAY_LIKE("ArrayLike"), NO_ENUM_CONST("");

      private final String protocolName;

      Kind(String protocolName) {
        this.protocolName = protocolName;
      }

      @Override
      public String toString() {
        // The protocol name is given rather than the constant's name, so DOM_NODE prints "DOMNode"
        // and NO_ENUM_CONST an empty string.
        return protocolName;
      }
    }
  }
}
