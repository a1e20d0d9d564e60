/*
 * Payload for the DOM.setChildNodes event: a parent id and the child nodes it holds.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface SetChildNodesEventData {
  val parentId: Int
  fun nodes(): List<NodeValue>

  companion object TYPE : EventType<SetChildNodesEventData, ProtocolResponseReader>("DOM.setChildNodes") {
    // Parsing is handed to the reader's setChildNodes method, which binds this event name to that
    // parser.
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMSetChildNodesEventData(reader)
  }
}
