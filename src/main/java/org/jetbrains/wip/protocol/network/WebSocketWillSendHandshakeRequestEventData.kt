/*
 * Describes the data of the "Network.webSocketWillSendHandshakeRequest" event. It carries the
 * request identifier, two timestamps and the outgoing handshake's headers through
 * WebSocketRequestValue. Its nested TYPE links that event name to the matching read method on
 * ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired when WebSocket is about to initiate handshake.
 */
@JsonType
public interface WebSocketWillSendHandshakeRequestEventData {
  /**
   * Request identifier.
   */
  public fun requestId(): String

  /**
   * Timestamp.
   */
  val timestamp: Double

  /**
   * UTC Timestamp.
   */
  val wallTime: Double

  /**
   * WebSocket request data.
   */
  public fun request(): WebSocketRequestValue

  public object TYPE : EventType<WebSocketWillSendHandshakeRequestEventData, ProtocolResponseReader>("Network.webSocketWillSendHandshakeRequest") {
    /**
     * Hands the JsonReaderEx to the reader method for this event, and the EventType type arguments
     * fix the result type.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): WebSocketWillSendHandshakeRequestEventData = protocolReader.readNetworkWebSocketWillSendHandshakeRequestEventData(reader)
  }
}
