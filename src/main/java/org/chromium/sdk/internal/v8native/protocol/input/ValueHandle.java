package org.chromium.sdk.internal.v8native.protocol.input;

import org.jetbrains.jsonProtocol.JsonType;
import org.jetbrains.v8.protocol.Handle;
import org.jetbrains.v8.protocol.ObjectValueHandle;

/**
 * A serialized value mirror. A truncated string has toIndex, the length sent; otherwise it is -1.
 */
@JsonType
public interface ValueHandle extends Handle {
  int handle();

  @Override
  String type();

  String className();

  String value();

  String text();

  int length();

  /**
   * For example, a string sent cut to 80 characters has 80 here. A string sent whole has -1.
   */
  int toIndex();

  ObjectValueHandle asObject();
}
