/*
 * Payload of "Page.frameStoppedLoading", naming only the frame id; TYPE pairs the event name with
 * the ProtocolResponseReader method that parses it.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface FrameStoppedLoadingEventData {
  fun frameId(): String

  companion object TYPE : EventType<FrameStoppedLoadingEventData, ProtocolResponseReader>("Page.frameStoppedLoading") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameStoppedLoadingEventData(reader)
  }
}
