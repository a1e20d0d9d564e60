/*
 * Payload of "Page.frameScheduledNavigation": the frame id and delay of a scheduled navigation;
 * TYPE binds this event name to ProtocolResponseReader's parser for it.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface FrameScheduledNavigationEventData {
  fun frameId(): String
  val delay: Double

  companion object TYPE : EventType<FrameScheduledNavigationEventData, ProtocolResponseReader>("Page.frameScheduledNavigation") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameScheduledNavigationEventData(reader)
  }
}
