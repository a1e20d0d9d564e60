/*
 * Payload for the Network.dataReceived event: a request id, the decoded and encoded lengths, and a
 * timestamp.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface DataReceivedEventData {
  fun requestId(): String
  val dataLength: Int
  /**
   * The encoded length and the data length are separate counts and may differ for the same chunk.
   */
  val encodedDataLength: Int
  val timestamp: Double

  companion object TYPE : EventType<DataReceivedEventData, ProtocolResponseReader>("Network.dataReceived") {
    /**
     * Parsing is handed to the reader's dataReceived method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkDataReceivedEventData(reader)
  }
}
