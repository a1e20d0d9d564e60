package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

/**
 * When base64Encoded is true, body holds base64 text and must be decoded before it is used as
 * bytes.
 */
@JsonType
interface GetResponseBodyResult {
  /**
   * Response body.
  */
  fun body(): String

  /**
   * True, if content was sent as base64.
  */
  val base64Encoded: Boolean
}
