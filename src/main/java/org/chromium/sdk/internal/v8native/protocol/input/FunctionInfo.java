/*
 * The "func" member of a backtrace frame, with its script id.
 */
package org.chromium.sdk.internal.v8native.protocol.input;

import org.jetbrains.jsonProtocol.JsonType;

@JsonType
public interface FunctionInfo {
  String name();

  String inferredName();

  int scriptId();
}
