/*
 * Payload for the Network.requestWillBeSent event: request and loader ids, the document URL, the
 * request, the initiator and timing.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.page.ResourceType

interface RequestWillBeSentEventData {
  /**
   * The redirect response may be null; when set, it is the response that led to this request.
   */
  val redirectResponse: ResponseValue?
  val frameId: String?
  fun initiator(): InitiatorValue
  val type: ResourceType?
  val timestamp: Double
  val wallTime: Double
  fun documentURL(): String
  fun requestId(): String
  fun request(): RequestValue
  fun loaderId(): String

  companion object TYPE : EventType<RequestWillBeSentEventData, ProtocolResponseReader>("Network.requestWillBeSent") {
    /**
     * Parsing is handed to the reader's requestWillBeSent method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkRequestWillBeSentEventData(reader)
  }
}
