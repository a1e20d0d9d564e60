/*
 * Payload for the CSS.mediaQueryResultChanged event, which has no fields of its own.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface MediaQueryResultChangedEventData {

  companion object TYPE : EventType<MediaQueryResultChangedEventData, ProtocolResponseReader>("CSS.mediaQueryResultChanged") {
    /**
     * Reading is delegated to the reader's media-query-changed method, which ties the event name
     * string to that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readCSSMediaQueryResultChangedEventData(reader)
  }
}
