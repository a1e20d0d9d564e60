/*
 * Payload for the CSS.fontsUpdated event, which has no fields of its own.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface FontsUpdatedEventData {

  companion object TYPE : EventType<FontsUpdatedEventData, ProtocolResponseReader>("CSS.fontsUpdated") {
    /**
     * Parsing is handed to the reader's CSS fonts-updated method, so this companion only binds the
     * event name to that method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readCSSFontsUpdatedEventData(reader)
  }
}
