/*
 * Payload for the DOM.characterDataModified event: a node id and its new character data.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface CharacterDataModifiedEventData {
  fun characterData(): String
  fun nodeId(): Int

  companion object TYPE : EventType<CharacterDataModifiedEventData, ProtocolResponseReader>("DOM.characterDataModified") {
    /**
     * Parsing is handed to the reader's characterDataModified method, which binds this event name
     * to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMCharacterDataModifiedEventData(reader)
  }
}
