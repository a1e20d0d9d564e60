/*
 * Payload for the DOM.childNodeInserted event: the parent id, the previous sibling id and the new
 * node.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ChildNodeInsertedEventData {
  val parentNodeId: Int
  val previousNodeId: Int
  fun node(): NodeValue

  companion object TYPE : EventType<ChildNodeInsertedEventData, ProtocolResponseReader>("DOM.childNodeInserted") {
    /**
     * Parsing is handed to the reader's childNodeInserted method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMChildNodeInsertedEventData(reader)
  }
}
