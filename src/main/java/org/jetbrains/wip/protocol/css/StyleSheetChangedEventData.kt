package org.jetbrains.wip.protocol.css

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

//Fired whenever a stylesheet is changed as a result of the client operation.
@JsonType
@Suppress("EnumEntryName")
interface StyleSheetChangedEventData {
  /**
   * Identifier of the stylesheet that was changed.
   */
  fun styleSheetId(): String

  /**
   * Binds "CSS.styleSheetChanged" to its reader; the event name must match the protocol exactly.
   */
  object TYPE : EventType<StyleSheetChangedEventData, ProtocolResponseReader>("CSS.styleSheetChanged") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readCSSStyleSheetChangedEventData(reader)
  }
}
