/*
 * Carries the "Page.loadEventFired" event, whose only field is a timestamp; parsing is delegated
 * to the protocol reader.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface LoadEventFiredEventData {
  companion object TYPE : EventType<LoadEventFiredEventData, ProtocolResponseReader>("Page.loadEventFired") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): LoadEventFiredEventData = protocolReader.readPageLoadEventFiredEventData(reader)
  }

  /**
   * Held as a Double, so fractional parts of the value are kept.
   */
  val timestamp: Double
}
