/*
 * Typed view of the Page.frameDetached event, carrying the id of the detached frame.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface FrameDetachedEventData {
  object TYPE : EventType<FrameDetachedEventData, ProtocolResponseReader>("Page.frameDetached") {
    /**
     * Delegates parsing to the reader's frame-detached method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameDetachedEventData(reader)
  }

  fun frameId(): String
}
