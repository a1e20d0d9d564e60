/*
 * Payload for the Network.webSocketFrameReceived event: a request id, a timestamp and the frame.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WebSocketFrameReceivedEventData {
  val timestamp: Double
  fun requestId(): String
  /**
   * The frame is returned under the name response.
   */
  fun response(): WebSocketFrameValue

  companion object TYPE : EventType<WebSocketFrameReceivedEventData, ProtocolResponseReader>("Network.webSocketFrameReceived") {
    /**
     * Parsing is handed to the reader's webSocketFrameReceived method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkWebSocketFrameReceivedEventData(reader)
  }
}
