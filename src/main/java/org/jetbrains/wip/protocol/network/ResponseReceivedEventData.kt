/*
 * Payload for the Network.responseReceived event: request and loader ids, a resource type, the
 * response and a timestamp.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.page.ResourceType

interface ResponseReceivedEventData {
  fun loaderId(): String
  val timestamp: Double
  fun requestId(): String
  fun type(): ResourceType
  fun response(): ResponseValue
  /**
   * The frame id may be null.
   */
  val frameId: String?

  companion object TYPE : EventType<ResponseReceivedEventData, ProtocolResponseReader>("Network.responseReceived") {
    // Parsing is handed to the reader's responseReceived method, which binds this event name to
    // that parser.
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkResponseReceivedEventData(reader)
  }
}
