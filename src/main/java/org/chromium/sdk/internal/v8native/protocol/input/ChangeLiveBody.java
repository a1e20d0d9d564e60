/*
 * Reads a "changelive" response body; getResultDescription runs as a default method and returns
 * the same result().
 */
package org.chromium.sdk.internal.v8native.protocol.input;

import org.jetbrains.jsonProtocol.JsonType;
import org.jetbrains.v8.protocol.LiveEditResult;

@JsonType
public interface ChangeLiveBody {
  LiveEditResult result();

  boolean stepin_recommended();

  default LiveEditResult getResultDescription() {
    return result();
  }

  @JsonType
  interface CompileErrorDetails {
  }
}
