/*
 * Payload for the Overlay.inspectNodeRequested event, which carries a backend node id.
 */
package org.jetbrains.wip.protocol.overlay

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface InspectNodeRequestedEventData {
  val backendNodeId: Int

  companion object TYPE : EventType<InspectNodeRequestedEventData, ProtocolResponseReader>("Overlay.inspectNodeRequested") {
    /**
     * Parsing is handed to the reader's inspectNodeRequested method, which binds this event name
     * to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readOverlayInspectNodeRequestedEventData(reader)
  }
}
