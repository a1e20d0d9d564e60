/*
 * Payload for the DOM.childNodeCountUpdated event: a node id and its new child count.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ChildNodeCountUpdatedEventData {
  val childNodeCount: Int
  fun nodeId(): Int

  companion object TYPE : EventType<ChildNodeCountUpdatedEventData, ProtocolResponseReader>("DOM.childNodeCountUpdated") {
    /**
     * Parsing is handed to the reader's childNodeCountUpdated method, which binds this event name
     * to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMChildNodeCountUpdatedEventData(reader)
  }
}
