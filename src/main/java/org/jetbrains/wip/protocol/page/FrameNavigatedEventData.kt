/*
 * Payload of the "Page.frameNavigated" event, carrying the navigated frame; the TYPE companion
 * names the event and hands parsing to ProtocolResponseReader's matching reader method.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface FrameNavigatedEventData {
  fun frame(): FrameValue

  companion object TYPE : EventType<FrameNavigatedEventData, ProtocolResponseReader>("Page.frameNavigated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameNavigatedEventData(reader)
  }
}
