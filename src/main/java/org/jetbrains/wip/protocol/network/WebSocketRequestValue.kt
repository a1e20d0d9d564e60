/*
 * Holds the HTTP headers of a WebSocket handshake request as a name-to-value map.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

@JsonType
public interface WebSocketRequestValue {
  /**
   * HTTP request headers.
   */
  public fun headers(): Map<String, String>
}
