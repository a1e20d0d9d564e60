/*
 * Models the Tracing.dataCollected event. Its companion ties that event name to
 * ProtocolResponseReader, which builds the payload.
 */
package org.jetbrains.wip.protocol.tracing

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface DataCollectedEventData {
  /**
   * Each element of the list is a map whose keys and values are both strings.
   */
  fun value(): List<Map<String, String>>

  companion object TYPE : EventType<DataCollectedEventData, ProtocolResponseReader>("Tracing.dataCollected") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): DataCollectedEventData {
      return protocolReader.readTracingDataCollectedEventData(reader)
    }
  }
}
