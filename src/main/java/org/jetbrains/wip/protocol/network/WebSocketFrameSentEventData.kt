/*
 * Describes the data of the "Network.webSocketFrameSent" event as a JSON-typed interface. Its
 * nested TYPE links that event name to the reader call that builds an instance from a
 * JsonReaderEx.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
public interface WebSocketFrameSentEventData {
  public fun requestId(): String

  val timestamp: Double

  /**
   * Holds the sent frame's opcode, mask and payload.
   */
  public fun response(): WebSocketFrameValue

  public object TYPE : EventType<WebSocketFrameSentEventData, ProtocolResponseReader>("Network.webSocketFrameSent") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): WebSocketFrameSentEventData = protocolReader.readNetworkWebSocketFrameSentEventData(reader)
  }
}
