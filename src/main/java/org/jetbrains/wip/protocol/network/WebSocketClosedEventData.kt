/*
 * Payload for the Network.webSocketClosed event: a request id and a timestamp.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WebSocketClosedEventData {
  val timestamp: Double
  fun requestId(): String

  companion object TYPE : EventType<WebSocketClosedEventData, ProtocolResponseReader>("Network.webSocketClosed") {
    /**
     * Parsing is handed to the reader's webSocketClosed method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkWebSocketClosedEventData(reader)
  }
}
