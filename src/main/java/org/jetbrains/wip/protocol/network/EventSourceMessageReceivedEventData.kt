/*
 * Models the payload of the Network.eventSourceMessageReceived event as a JSON-mapped interface,
 * with a nested TYPE object tying that event name to the reader method that parses it.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired when EventSource message is received.
*/
@JsonType
interface EventSourceMessageReceivedEventData {
  /**
   * Request identifier.
  */
  fun requestId(): String

  /**
   * Timestamp.
  */
  val timestamp: Double

  /**
   * Message type.
  */
  fun eventName(): String

  /**
   * Message identifier.
  */
  fun eventId(): String

  /**
   * Message content.
  */
  fun data(): String

  /**
   * Binds the event name string to this payload type.
   */
  object TYPE : EventType<EventSourceMessageReceivedEventData, ProtocolResponseReader>("Network.eventSourceMessageReceived") {
    /**
     * Parsing is handed entirely to the protocol reader.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): EventSourceMessageReceivedEventData = protocolReader.readNetworkEventSourceMessageReceivedEventData(reader)
  }
}
