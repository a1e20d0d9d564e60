/*
 * Describes the Network.webSocketCreated event payload: a request id, the URL and an optional
 * initiator.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired upon WebSocket creation.
 */
interface WebSocketCreatedEventData {
  /**
   * Request identifier.
   */
  fun requestId(): String

  /**
   * WebSocket request URL.
   */
  fun url(): String
  /**
   * This value is nullable, so consumers must handle events that have no initiator.
   */
  val initiator: InitiatorValue?

  companion object TYPE : EventType<WebSocketCreatedEventData, ProtocolResponseReader>("Network.webSocketCreated") {
    // Parsing is handed to the protocol reader's method for this event.
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkWebSocketCreatedEventData(reader)
  }
}
