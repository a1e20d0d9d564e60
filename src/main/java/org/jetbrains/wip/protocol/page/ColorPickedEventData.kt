/*
 * Typed view of the Page.colorPicked event, whose payload is a single RGBAValue color.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.dom.RGBAValue

@JsonType
interface ColorPickedEventData {
  object TYPE : EventType<ColorPickedEventData, ProtocolResponseReader>("Page.colorPicked") {
    /**
     * TYPE binds the event name to the reader method that parses this payload.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageColorPickedEventData(reader)
  }

  fun color(): RGBAValue
}
