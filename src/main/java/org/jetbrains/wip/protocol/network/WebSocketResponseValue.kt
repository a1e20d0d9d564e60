package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
public interface WebSocketResponseValue {
  /**
   * HTTP response status code.
   */
  val status: Double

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
  val headersText: String?

  /**
   * HTTP request headers.
   */
  @Optional
  val requestHeaders: Map<String, String>?

  /**
   * HTTP request headers text.
   */
  @Optional
  val requestHeadersText: String?
}
