/*
 * Payload for the Network.resourceChangedPriority event: a request id, its new priority and a
 * timestamp.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ResourceChangedPriorityEventData {
  fun newPriority(): ResourcePriority
  fun requestId(): String
  val timestamp: Double

  companion object TYPE : EventType<ResourceChangedPriorityEventData, ProtocolResponseReader>("Network.resourceChangedPriority") {
    /**
     * Parsing is handed to the reader's resourceChangedPriority method, which binds this event
     * name to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkResourceChangedPriorityEventData(reader)
  }
}
