package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

/**
 * Frame details returned by WebSocketFrameSentEventData.response(); opcode is a JSON number, hence
 * Double.
 */
@JsonType
public interface WebSocketFrameValue {
  /**
   * WebSocket message opcode.
   */
  val opcode: Double

  /**
   * WebSocket message mask.
   */
  val mask: Boolean

  /**
   * WebSocket message payload data.
   */
  public fun payloadData(): String
}
