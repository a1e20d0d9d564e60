/*
 * Typed view of the Page.frameClearedScheduledNavigation event, which carries only the id of the
 * affected frame.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface FrameClearedScheduledNavigationEventData {
  object TYPE : EventType<FrameClearedScheduledNavigationEventData, ProtocolResponseReader>("Page.frameClearedScheduledNavigation") {
    /**
     * TYPE pairs the event name with the reader method that builds this payload from JSON.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameClearedScheduledNavigationEventData(reader)
  }

  /** Id of the frame that has cleared its scheduled navigation. */
  fun frameId(): String
}
