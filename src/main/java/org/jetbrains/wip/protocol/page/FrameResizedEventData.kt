/*
 * Payload of "Page.frameResized", which declares no fields; TYPE registers that event name and
 * delegates its parsing to ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface FrameResizedEventData {

  companion object TYPE : EventType<FrameResizedEventData, ProtocolResponseReader>("Page.frameResized") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameResizedEventData(reader)
  }
}
