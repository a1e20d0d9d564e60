/*
 * Payload for the DOM.documentUpdated event, which has no fields of its own.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface DocumentUpdatedEventData {

  companion object TYPE : EventType<DocumentUpdatedEventData, ProtocolResponseReader>("DOM.documentUpdated") {
    /**
     * Parsing is handed to the reader's documentUpdated method; the event carries only its name.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMDocumentUpdatedEventData(reader)
  }
}
