package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired when HTTP request has finished loading.
*/
@JsonType
interface LoadingFinishedEventData {
  /**
   * Same identifier as other Network events use, so finish data can be joined to earlier events
   * for that request.
   */
  fun requestId(): String

  /**
   * Timestamp.
  */
  val timestamp: Double

  /**
   * Total number of bytes received for this request.
  */
  val encodedDataLength: Double

  /**
   * The event name must match the protocol's method exactly.
   */
  object TYPE : EventType<LoadingFinishedEventData, ProtocolResponseReader>("Network.loadingFinished") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): LoadingFinishedEventData = protocolReader.readNetworkLoadingFinishedEventData(reader)
  }
}
