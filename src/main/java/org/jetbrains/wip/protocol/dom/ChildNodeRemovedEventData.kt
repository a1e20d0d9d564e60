/*
 * Payload for the DOM.childNodeRemoved event: the parent id and the removed node id.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ChildNodeRemovedEventData {
  val parentNodeId: Int
  fun nodeId(): Int

  companion object TYPE : EventType<ChildNodeRemovedEventData, ProtocolResponseReader>("DOM.childNodeRemoved") {
    /**
     * Parsing is handed to the reader's childNodeRemoved method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMChildNodeRemovedEventData(reader)
  }
}
