/*
 * Payload for the Network.webSocketFrameError event: a request id, an error message and a
 * timestamp.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WebSocketFrameErrorEventData {
  val timestamp: Double
  fun errorMessage(): String
  fun requestId(): String

  companion object TYPE : EventType<WebSocketFrameErrorEventData, ProtocolResponseReader>("Network.webSocketFrameError") {
    /**
     * Parsing is handed to the reader's webSocketFrameError method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkWebSocketFrameErrorEventData(reader)
  }
}
