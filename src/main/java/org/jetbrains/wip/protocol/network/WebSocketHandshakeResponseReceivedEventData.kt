/*
 * Describes the data of the "Network.webSocketHandshakeResponseReceived" event: a request
 * identifier, a timestamp and the handshake's WebSocketResponseValue. The nested TYPE object pairs
 * that event name with the parsing step, so code that holds this EventType can turn JSON from a
 * JsonReaderEx into this interface.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired when WebSocket handshake response becomes available.
 */
@JsonType
public interface WebSocketHandshakeResponseReceivedEventData {
  /**
   * Request identifier.
   */
  public fun requestId(): String

  /**
   * Timestamp.
   */
  val timestamp: Double

  /**
   * WebSocket response data.
   */
  public fun response(): WebSocketResponseValue

  public object TYPE : EventType<WebSocketHandshakeResponseReceivedEventData, ProtocolResponseReader>("Network.webSocketHandshakeResponseReceived") {
    /**
     * The ProtocolResponseReader passed in does all of the parsing, and this method adds no logic
     * of its own.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): WebSocketHandshakeResponseReceivedEventData = protocolReader.readNetworkWebSocketHandshakeResponseReceivedEventData(reader)
  }
}
