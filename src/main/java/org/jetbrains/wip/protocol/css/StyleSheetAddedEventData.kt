/*
 * Typed payload of the event raised when a stylesheet is added, with its header.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

//Fired whenever an active document stylesheet is added.
@JsonType
@Suppress("EnumEntryName")
interface StyleSheetAddedEventData {
  //Added stylesheet metainfo.
  fun header(): CSSStyleSheetHeaderValue

  /**
   * The event name string selects this type, and read passes the JSON reader on to the protocol
   * reader's matching parser.
   */
  object TYPE : EventType<StyleSheetAddedEventData, ProtocolResponseReader>("CSS.styleSheetAdded") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readCSSStyleSheetAddedEventData(reader)
  }
}
