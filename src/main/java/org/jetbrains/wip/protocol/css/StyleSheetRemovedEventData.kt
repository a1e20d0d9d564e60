package org.jetbrains.wip.protocol.css

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

//Fired whenever an active document stylesheet is removed.
@JsonType
@Suppress("EnumEntryName")
interface StyleSheetRemovedEventData {
  //Identifier of the removed stylesheet.
  fun styleSheetId(): String

  /**
   * Binds "CSS.styleSheetRemoved" to its reader so incoming messages decode as this type.
   */
  object TYPE : EventType<StyleSheetRemovedEventData, ProtocolResponseReader>("CSS.styleSheetRemoved") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readCSSStyleSheetRemovedEventData(reader)
  }
}
