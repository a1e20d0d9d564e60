/*
 * Payload for the Overlay.nodeHighlightRequested event, which carries a node id.
 */
package org.jetbrains.wip.protocol.overlay

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface NodeHighlightRequestedEventData {
  val nodeId: Int

  companion object TYPE : EventType<NodeHighlightRequestedEventData, ProtocolResponseReader>("Overlay.nodeHighlightRequested") {
    /**
     * Parsing is handed to the reader's nodeHighlightRequested method, which binds this event name
     * to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readOverlayNodeHighlightRequestedEventData(reader)
  }
}
