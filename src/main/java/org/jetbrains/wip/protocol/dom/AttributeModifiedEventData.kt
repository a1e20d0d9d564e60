/*
 * Payload for the DOM.attributeModified event: a node id and the attribute's new name and value.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface AttributeModifiedEventData {
  fun nodeId(): Int
  fun name(): String
  fun value(): String

  companion object TYPE : EventType<AttributeModifiedEventData, ProtocolResponseReader>("DOM.attributeModified") {
    /**
     * Parsing is handed to the reader's attributeModified method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMAttributeModifiedEventData(reader)
  }
}
