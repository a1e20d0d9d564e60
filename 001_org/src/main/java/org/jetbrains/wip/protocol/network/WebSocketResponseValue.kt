package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
public interface WebSocketResponseValue {
  /**
   * HTTP response status code.
   */
  public fun status(): Double

  /**
   * HTTP response status text.
   */
  public fun statusText(): String

  /**
   * HTTP response headers.
   */
  public fun headers(): Map<String, String>

  /**
   * HTTP response headers text.
   */
  @Optional
  public fun headersText(): String?

  /**
   * HTTP request headers.
   */
  @Optional
  public fun requestHeaders(): Map<String, String>?

  /**
   * HTTP request headers text.
   */
  @Optional
  public fun requestHeadersText(): String?
}
