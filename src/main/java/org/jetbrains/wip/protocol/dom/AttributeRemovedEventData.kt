/*
 * Payload for the DOM.attributeRemoved event: a node id and the removed attribute's name.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface AttributeRemovedEventData {
  fun nodeId(): Int
  fun name(): String

  companion object TYPE : EventType<AttributeRemovedEventData, ProtocolResponseReader>("DOM.attributeRemoved") {
    /**
     * Parsing is handed to the reader's attributeRemoved method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMAttributeRemovedEventData(reader)
  }
}
