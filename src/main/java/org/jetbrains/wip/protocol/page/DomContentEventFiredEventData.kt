/*
 * Typed view of the Page.domContentEventFired event, carrying only a numeric timestamp.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface DomContentEventFiredEventData {
  object TYPE : EventType<DomContentEventFiredEventData, ProtocolResponseReader>("Page.domContentEventFired") {
    /**
     * Reading delegates to the protocol reader's parse method for this event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageDomContentEventFiredEventData(reader)
  }

  /**
   * Declared as a property, while the other payload fields in these files are declared as methods.
   */
  val timestamp: Double
}
