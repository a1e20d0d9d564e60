package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Fired when `Element`'s inline style is invalidated.
 */
@JsonType
interface InlineStyleInvalidatedEventData {
  /**
   * Ids of the nodes for which the inline styles have been invalidated.
   */
  fun nodeIds(): IntArray

  /**
   * The string must match the protocol event name exactly, since it is what links incoming
   * messages to this type. Parsing is handed to the matching ProtocolResponseReader method.
   */
  object TYPE : EventType<InlineStyleInvalidatedEventData, ProtocolResponseReader>("DOM.inlineStyleInvalidated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): InlineStyleInvalidatedEventData = protocolReader.readDOMInlineStyleInvalidatedEventData(reader)
  }
}
