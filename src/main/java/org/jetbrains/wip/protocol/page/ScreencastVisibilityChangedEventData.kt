/*
 * Payload of the Page.screencastVisibilityChanged event, which carries a single flag telling
 * whether the screencast is visible.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface ScreencastVisibilityChangedEventData {
  val visible: Boolean

  companion object TYPE : EventType<ScreencastVisibilityChangedEventData, ProtocolResponseReader>("Page.screencastVisibilityChanged") {
    /**
     * The companion ties the event name to this type and passes parsing on to the protocol
     * reader's method for this event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageScreencastVisibilityChangedEventData(reader)
  }
}
