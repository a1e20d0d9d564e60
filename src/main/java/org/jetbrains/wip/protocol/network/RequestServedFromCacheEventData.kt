/*
 * Payload for the Network.requestServedFromCache event, which carries only a request id.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface RequestServedFromCacheEventData {
  fun requestId(): String

  companion object TYPE : EventType<RequestServedFromCacheEventData, ProtocolResponseReader>("Network.requestServedFromCache") {
    /**
     * Parsing is handed to the reader's requestServedFromCache method, which binds this event name
     * to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkRequestServedFromCacheEventData(reader)
  }
}
